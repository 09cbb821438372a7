/*
 * Covers the doctor and consultation screens: the doctor home and its tiles, following experts,
 * and the text and video consultation forms through to payment. It also covers the public question
 * list and how existing orders change the doctor detail screen. setUp registers and logs in a
 * fresh user before every test and keeps it in the static user, which order and paidOrder read.
 * post calls the server's JSON API directly, and doctor uses it to add a doctor. This lets tests
 * seed doctors, messages, replies and orders without going through the app.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.view.activity.ConsultationDetailActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.MyPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Account;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class DoctorScreensTest {
    /**
     * Set anew by setUp before each test; order and paidOrder read it, so they work only inside a
     * test.
     */
    static Account user;

    /** A registered, logged-in user (the prefs the login stores). */
    public static Account login() {
        Server s = AppRunner.server();
        AppRunner.grantAll();
        int id = s.nextId();
        // nextId gives each login its own ids. For id 7 these are "200007", "600007" and phone
        // "13910000007".
        Account a = new Account(String.valueOf(200000 + id), String.valueOf(600000 + id), "139" + (10000000 + id));
        a.cusName = "测试孕妈";
        a.birthday = "1995-03-01";
        // Due date 100 days ahead of today.
        a.dueDate = java.time.LocalDate.now().plusDays(100).toString();
        s.accounts.put(a.phone, a);
        Server.Session ss = s.login(a);
        // Stores the same token, key and cusId prefs that a login stores.
        WYSp.putString("sp.token", ss.token);
        WYSp.putString("sp.key", ss.key);
        WYSp.putString("cusId", a.cusId);
        return a;
    }

    @Before
    public void setUp() {
        user = login();
    }

    static int rows(Activity a) {
        RecyclerView l = a.findViewById(R.id.mList);
        // Returns 0 while no adapter is set, so waits can poll before the list loads.
        return l.getAdapter() == null ? 0 : l.getAdapter().getItemCount();
    }

    @Test
    public void homeListsDoctorsAndOpensEachTile() {
        Activity main = AppRunner.launch(com.selbetor.jl.jlyf.view.activity.MainActivity.class);
        AppRunner.click(main, R.id.tv_doctor);
        Intent open = AppRunner.nextStarted(2000);
        assertEquals(TheDoctorHomeActivity.class.getName(), open.getComponent().getClassName());
        Activity home = AppRunner.open(open);
        assertTrue(AppRunner.waitUntil(() -> rows(home) >= 3, 5000));
        // tiles and screens are parallel arrays. Two tiles open ConsultYourDoctorActivity, and the
        // video tile (index 3) differs only by the nType "sp" extra.
        int[] tiles = {R.id.myDoctorLl, R.id.askTheExpertsLl, R.id.consultYourDoctorLl, R.id.videoConsultationLl, R.id.askEveryoneLl, R.id.consultingTheHistoryLl};
        Class<?>[] screens = {MyDoctorListActivity.class, AskTheExpertsActivity.class, ConsultYourDoctorActivity.class, ConsultYourDoctorActivity.class, MyConsultingListActivity.class, MyConsultingHistoryActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            AppRunner.click(home, tiles[i]);
            Intent it = AppRunner.nextStarted(2000);
            assertEquals(screens[i].getName(), it.getComponent().getClassName());
            if (i == 3) assertEquals("sp", it.getStringExtra("nType"));
        }
        // the video list: doctors offering type 3
        Activity video = AppRunner.open(new Intent(home, ConsultYourDoctorActivity.class).putExtra("nType", "sp"));
        assertTrue(AppRunner.waitUntil(() -> rows(video) >= 2, 5000));
    }

    @Test
    public void expertsFollowShowsInMyDoctors() {
        Activity experts = AppRunner.launch(AskTheExpertsActivity.class);
        assertTrue(AppRunner.waitUntil(() -> rows(experts) >= 2, 5000));
        RecyclerView l = experts.findViewById(R.id.mList);
        // Measure and layout make the RecyclerView bind its rows; without them
        // findViewHolderForAdapterPosition returns null.
        l.measure(0, 0);
        l.layout(0, 0, 1000, 2000);
        l.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.guanzhuLl).performClick();
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(l).contains("取消关注"), 5000));
        Activity mine = AppRunner.launch(MyDoctorListActivity.class);
        // group "associated" holds the followed doctor; the first group starts expanded
        assertTrue(AppRunner.waitUntil(() -> rows(mine) >= 3, 5000));
    }

    @Test
    public void textConsultationGoesThroughCaseFormsToPayment() {
        String docId = doctor("周医生", 1);
        Activity detail = AppRunner.launch(DoctorDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("doctorId", docId));
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(detail.getWindow().getDecorView()).contains("周医生"), 5000));
        View follow = detail.findViewById(R.id.guanzhu1Ll);
        // Before following, the control's only text is 关注.
        assertEquals("[关注]", AppRunner.texts(follow).toString());
        AppRunner.click(detail, R.id.guanzhu1Ll);
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(follow).contains("取消关注"), 5000));
        AppRunner.click(detail, R.id.byConsultingBt);
        Intent step1 = AppRunner.nextStarted(5000);
        // Consulting by text starts the case forms with consultType "tw".
        assertEquals("tw", step1.getStringExtra("consultType"));
        Activity basic = AppRunner.open(step1);
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(basic.getWindow().getDecorView()).contains("测试孕妈"), 5000));
        // The basic-data form shows the user's name and six pregnancy rows.
        assertTrue(AppRunner.waitUntil(() -> ((RecyclerView) basic.findViewById(R.id.yunQiList)).getAdapter().getItemCount() == 6, 5000));
        AppRunner.click(basic, R.id.nextBt);
        Activity caseData = AppRunner.open(AppRunner.nextStarted(2000));
        AppRunner.click(caseData, R.id.askBt);
        // Asking with no description creates no order.
        assertEquals(null, order());
        AppRunner.type(caseData, R.id.describeEt, "孕28周，偶有头晕");
        // help1Tv sets help to 治疗方案 and lookdoctor1Tv sets lookDoctor to 2. The day picker,
        // confirmed twice, leaves illnessTime "1".
        AppRunner.click(caseData, R.id.help1Tv);
        AppRunner.click(caseData, R.id.lookdoctor1Tv);
        for (int i = 0; i < 2; i++) { // the day picker opens on the day picked before
            AppRunner.click(caseData, R.id.beilltimeRl);
            ShadowDialog.getLatestDialog().findViewById(com.bridarix.R.id.btn_datetime_sure).performClick();
        }
        AppRunner.click(caseData, R.id.askBt);
        Intent pay = AppRunner.nextStarted(5000);
        assertNotNull(pay);
        assertEquals(MyPaymentActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = order();
        assertEquals(order.get("orderId").getAsString(), pay.getStringExtra("orderId"));
        // A text consultation pays as type 3, and the case is stored under illness/tw/ followed by
        // the order's docId.
        assertEquals(3, pay.getIntExtra("type", 0));
        JsonObject saved = user.doc("illness/tw/" + order.get("docId").getAsString());
        assertEquals("孕28周，偶有头晕", saved.get("illnessDescribe").getAsString());
        assertEquals("治疗方案", saved.get("help").getAsString());
        assertEquals(2, saved.get("lookDoctor").getAsInt());
        assertEquals("1", saved.get("illnessTime").getAsString());
    }

    @Test
    public void everyoneIsAskingListsAnsweredQuestions() {
        String docId = doctor("钱医生", 1), token = WYSp.getString("sp.token", "");
        JsonObject m = new JsonObject();
        m.addProperty("toUserId", docId);
        m.addProperty("type", 1);
        m.addProperty("msg", "孕晚期脚肿正常吗");
        // A type-1 question answered through the admin path must show its reply in the list
        // everyone can see.
        String session = post("/api/consult/msg/send", m, token).getAsJsonObject("data").get("sessionId").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("sessionId", session);
        r.addProperty("msg", "多数属生理性水肿，注意休息");
        post("/api/admin/reply", r, null);
        Activity list = AppRunner.launch(MyConsultingListActivity.class);
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(list.getWindow().getDecorView()).contains("多数属生理性水肿，注意休息"), 5000));
        AppRunner.click(list, R.id.consultYourDoctorBt);
        assertEquals(ConsultYourDoctorActivity.class.getName(), AppRunner.nextStarted(2000).getComponent().getClassName());
    }

    /** The user's order, if any. */
    static JsonObject order() {
        // Returns the first server order whose cusId is the current user's, or null. With several
        // orders, which one comes first depends on the map's iteration order.
        for (JsonObject o : AppRunner.server().orders.values()) if (o.get("cusId").getAsString().equals(user.cusId)) return o;
        return null;
    }

    static JsonObject paidOrder(String docId, int consultType, long start, long end) {
        // Adds an order for user with status 1 and refunded false, plus the given doctor, consult
        // type and start and end times in epoch millis.
        JsonObject o = AppRunner.server().newOrder(user, 10);
        o.addProperty("docId", docId);
        o.addProperty("consultType", consultType);
        o.addProperty("status", 1);
        o.addProperty("refunded", false);
        o.addProperty("startTime", start);
        o.addProperty("endTime", end);
        return o;
    }

    @Test
    public void encryptedOrderCheckReopensChatAndRefundsAMissedVideoSlot() {
        String docId = doctor("郑医生", 3);
        String token = WYSp.getString("sp.token", "");
        JsonObject plain = new JsonObject();
        plain.addProperty("docId", docId);
        plain.addProperty("consultType", 4);
        // With no order yet, the order check returns code SYS_000101. After a type-4 paid order, a
        // session is created, and byConsultingBt must open exactly that chat.
        assertEquals("SYS_000101", post("/api/oprt/order/checkExistOrder", plain, token).get("code").getAsString());
        paidOrder(docId, 4, 0, 0);
        String session = post("/api/consult/msg/creatSession", plain, token).getAsJsonObject("data").get("sessionId").getAsString();
        long now = Server.now();
        // The video slot ran from two hours to one hour ago (7,200,000 and 3,600,000 ms), so it is
        // already missed.
        JsonObject video = paidOrder(docId, 5, now - 7200_000L, now - 3600_000L);

        Activity detail = AppRunner.launch(DoctorDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("doctorId", docId));
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(detail.getWindow().getDecorView()).contains("郑医生"), 5000));
        AppRunner.click(detail, R.id.byConsultingBt);
        Intent chat = AppRunner.nextStarted(5000);
        assertEquals(ConsultationDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(session, chat.getStringExtra("id"));

        AppRunner.click(detail, R.id.videoConsultingBt);
        // On the missed slot the detail screen shows an AlertDialog. Confirming it marks the order
        // refunded and leaves the card balance at 10.0.
        assertTrue(AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog, 5000));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitUntil(() -> video.get("refunded").getAsBoolean(), 5000));
        assertEquals(10.0, user.doc("card").get("blance").getAsDouble(), 0.001);
    }

    @Test
    public void videoOrderInsideItsSlotOpensTheCall() {
        String docId = doctor("冯医生", 2);
        long now = Server.now();
        // The slot runs from 10 minutes ago to 50 minutes ahead (600,000 and 3,000,000 ms), so the
        // current time falls inside it.
        paidOrder(docId, 5, now - 600_000L, now + 3000_000L);
        // The video link status is set true before the screen starts.
        com.selbetor.jl.jlyf.api.WYApp.getInstance().setXyLinkStatus(true);
        Activity detail = AppRunner.launch(DoctorDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("doctorId", docId));
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(detail.getWindow().getDecorView()).contains("冯医生"), 5000));
        AppRunner.click(detail, R.id.videoConsultingBt);
        Intent call = AppRunner.nextStarted(5000);
        assertEquals(com.selbetor.jl.jlyf.view.xiaoyu.CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(docId, call.getStringExtra("docId"));
        // The call id must be digits only, and the display name is the doctor's.
        assertTrue(call.getStringExtra("callId").matches("\\d+"));
        assertEquals("冯医生", call.getStringExtra("displayName"));
    }

    @Test
    public void videoBookingPicksASlotAndOrdersIt() {
        String docId = doctor("孙医生", 2);
        Activity basic = AppRunner.launch(CaseBasicDataActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CaseBasicDataActivity.class)
                .putExtra("consultType", "sp").putExtra("doctorId", docId));
        assertTrue(AppRunner.waitUntil(() -> ((RecyclerView) basic.findViewById(R.id.yunQiList)).getAdapter().getItemCount() == 6, 5000));
        AppRunner.click(basic, R.id.nextBt);
        // Next with no slot picked neither finishes the screen nor starts another within 300 ms.
        assertTrue(basic.isFinishing() == false && AppRunner.nextStarted(300) == null);
        String day = java.time.LocalDate.now().plusDays(1).toString();
        // Tomorrow's date goes into dayTv so the slot dialog offers that day.
        AppRunner.type(basic, R.id.dayTv, day);
        AppRunner.click(basic, R.id.appointmenttimeRl);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView slots = dialog.findViewById(R.id.mList);
        slots.measure(0, 0);
        slots.layout(0, 0, 1000, 2000);
        // Binds rows by measure and layout, then picks position 1, which shows as 09:00至10:00.
        slots.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.saveBt).performClick();
        AppRunner.settle(100);
        assertEquals("09:00至10:00", ((android.widget.TextView) basic.findViewById(R.id.appointmenttimeTv)).getText().toString());
        AppRunner.click(basic, R.id.nextBt);
        Activity caseData = AppRunner.open(AppRunner.nextStarted(2000));
        AppRunner.type(caseData, R.id.describeEt, "想做视频问诊");
        AppRunner.click(caseData, R.id.askBt);
        Intent pay = AppRunner.nextStarted(5000);
        assertEquals(MyPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(4, pay.getIntExtra("type", 0));
        JsonObject order = order();
        // startTime must equal tomorrow at 09:00 in the device's zone, as epoch millis.
        assertEquals(java.time.LocalDateTime.parse(day + "T09:00").atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
                order.get("startTime").getAsLong());
    }

    /** POSTs JSON to the stand-in server (token may be null) and returns the reply envelope. */
    public static JsonObject post(String path, JsonObject body, String token) {
        try {
            // host() is joined to the path without its leading slash, so "/api/admin/doctor"
            // becomes host() + "api/admin/doctor".
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppRunner.server().host() + path.substring(1)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The Authorization header is sent only when a token is given; the admin paths pass
            // null.
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            // The reply must be a JSON object. Any IOException, including the one getInputStream
            // throws for an error status, is rethrown as IllegalStateException.
            return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A doctor joins through the server's admin path (in no list); returns its docId. */
    public static String doctor(String name, int service) {
        // Name and service type come from the caller; job, hospital and the two prices are the
        // same for every doctor. Returns data.docId from the reply.
        JsonObject d = new JsonObject();
        d.addProperty("docName", name);
        d.addProperty("docJob", "主治医师");
        d.addProperty("hosName", "测试医院");
        d.addProperty("docServicType", service);
        d.addProperty("twPrice", 10);
        d.addProperty("spPrice", 40);
        return post("/api/admin/doctor", d, null).getAsJsonObject("data").get("docId").getAsString();
    }
}

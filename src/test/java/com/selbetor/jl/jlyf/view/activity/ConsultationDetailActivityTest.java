/*
 * Exercises the consultation chat screen against a live session with one doctor. setUp logs in,
 * registers the doctor and opens a session through the server API; reply posts a doctor message
 * through an admin route without a token; openChat launches the screen on that session, and item
 * and count read its message list. The tests cover merging server history with unsent local rows,
 * text and emoji sending, reply polling through ChatService, chunked photo upload with resume, a
 * too-short voice note, the end-of-session countdown and the read-only view of an ended session.
 */
package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.gen.DbConsultation;
import com.selbetor.jl.jlyf.gen.daohelp.DbConsultationUtil;
import com.selbetor.jl.jlyf.gen.daohelp.DbTuwenConsultUtil;
import com.selbetor.jl.jlyf.service.ChatService;
import com.selbetor.jl.jlyf.view.activity.doctor.DoctorScreensTest;
import com.selbetor.jl.jlyf.view.activity.doctor.MyConsultingHistoryActivity;
import com.selbetor.jl.jlyf.view.adapter.ChatAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Random;

import server.Account;
import server.DoctorRoutes;

@RunWith(RobolectricTestRunner.class)
public class ConsultationDetailActivityTest {
    /**
     * Set afresh in setUp for each test, so every test works on a new session.
     */
    Account user;
    String token, docId, sessionId;

    @Before
    public void setUp() {
        user = DoctorScreensTest.login();
        token = com.selbetor.jl.jlyf.cache.WYSp.getString("sp.token", "");
        docId = DoctorScreensTest.doctor("吴医生", 1);
        JsonObject b = new JsonObject();
        b.addProperty("docId", docId);
        // The session id comes back under data.sessionId and keys every later request and database
        // query.
        sessionId = DoctorScreensTest.post("/api/consult/msg/creatSession", b, token).getAsJsonObject("data").get("sessionId").getAsString();
    }

    void reply(String text) {
        JsonObject b = new JsonObject();
        b.addProperty("sessionId", sessionId);
        b.addProperty("msg", text);
        DoctorScreensTest.post("/api/admin/reply", b, null);
    }

    Activity openChat(boolean readOnly) {
        return AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), ConsultationDetailActivity.class)
                .putExtra("id", sessionId).putExtra("docId", docId).putExtra("readOnly", readOnly));
    }

    static ChatAdapter.ChatItem item(Activity a, int i) {
        return (ChatAdapter.ChatItem) ((ListView) a.findViewById(R.id.lv_msg)).getAdapter().getItem(i);
    }

    static int count(Activity a) {
        return ((ListView) a.findViewById(R.id.lv_msg)).getAdapter().getCount();
    }

    @Test
    public void historyMergesLocalPendingSendsTextAndPollsReplies() throws Exception {
        reply("您好，请描述您的情况");
        // Keeps the local row's time later than the doctor's reply, which the expected order
        // (reply at 0, local photo at 1) depends on.
        Thread.sleep(5);
        // A type 2 row with a local file path as content exists only in the local database, never
        // on the server; the screen must still show it.
        DbConsultation pending = new DbConsultation();
        pending.setUser(user.cusId);
        pending.setSession_id(sessionId);
        pending.setSender(user.cusId);
        pending.setType(2);
        pending.setTime(server.Server.now());
        pending.setContent("/sdcard/pending.jpg");
        DbConsultationUtil.insert(pending);
        Activity chat = openChat(false);
        // Two rows: the one server message plus the local one.
        assertTrue(AppRunner.waitUntil(() -> count(chat) == 2, 5000));
        assertEquals("您好，请描述您的情况", item(chat, 0).content);
        assertEquals("/sdcard/pending.jpg", item(chat, 1).content);
        // the doctor's message was reported read
        assertTrue(AppRunner.waitUntil(() -> DoctorScreensTest.post("/api/msg/text/msg/load", new JsonObject(), token).getAsJsonArray("data").size() == 0, 5000));

        android.widget.EditText input = chat.findViewById(R.id.edt_input);
        input.setText("最近总是头晕");
        // The cursor goes to the end so the emoji is inserted after the text.
        input.setSelection(input.length());
        // an emoji from the face pager goes in as its token, drawn as an image
        AppRunner.click(chat, R.id.iv_face);
        android.support.v4.view.ViewPager pager = chat.findViewById(R.id.vp_face);
        // Measure and layout make the pager create its first page, whose GridView is then child 0.
        pager.measure(1000, 500);
        pager.layout(0, 0, 1000, 500);
        ((android.widget.GridView) pager.getChildAt(0)).performItemClick(null, 3, 3);
        assertEquals(1, input.getText().getSpans(0, input.length(), android.text.style.ImageSpan.class).length);
        AppRunner.click(chat, R.id.btn_send);
        // No wait is needed: the sent message is already in the list.
        assertEquals(3, count(chat));
        // The picked face, item 3, is stored in the text as the token [em_3] while shown as an
        // ImageSpan.
        assertEquals("最近总是头晕[em_3]", item(chat, 2).content);

        // 5 s after opening, the screen starts the polling service (the system's part: create and start it)
        AppRunner.settle(5000);
        Intent poll;
        // Other services may have been started first, so started intents are drained until the
        // ChatService one appears.
        do {
            poll = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!ChatService.class.getName().equals(poll.getComponent().getClassName()));
        // Robolectric only records a started service, so the test creates it and delivers its
        // start command itself.
        Robolectric.buildService(ChatService.class, poll).create().startCommand(0, 1);
        reply("建议测量血压");
        assertTrue(AppRunner.waitUntil(() -> {
            // Runs posted main-thread work on each poll so the service's results reach the list.
            AppRunner.settle(200);
            return count(chat) == 4;
        }, 15000));
        assertEquals("建议测量血压", item(chat, 3).content);
        // Exactly one stored copy: repeated polls must not save the reply twice.
        assertEquals(1, DbConsultationUtil.queryAllByUserSessionid(user.cusId, sessionId).stream().filter(d -> "建议测量血压".equals(d.getContent())).count());
    }

    @Test
    public void cameraPhotoUploadsInChunksAndResumesAfterAFailedPacket() throws Exception {
        Activity chat = openChat(true);
        AppRunner.settle(300);
        AppRunner.click(chat, R.id.llayout_camera);
        Intent shot = AppRunner.nextStarted(1000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The screen keeps the capture target in a private field; the test writes the photo there
        // as the camera would.
        Field f = ConsultationDetailActivity.class.getDeclaredField("photoPath");
        f.setAccessible(true);
        File photo = new File((String) f.get(chat));
        // A fixed seed makes the 250 KB of content repeatable for the byte comparison below.
        byte[] bytes = new byte[250 * 1024];
        new Random(7).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        // The file name is the capture time in milliseconds, and that time keys the local rows of
        // this upload.
        long time = Long.parseLong(photo.getName().replace(".jpg", ""));
        // 250 KB goes in 100 KB packets: 1, 2 (middle), 3; the middle one fails once
        DoctorRoutes.failUploadIndex = 2;
        shadowOf(chat).receiveResult(shot, Activity.RESULT_OK, null);
        assertTrue(AppRunner.waitUntil(() -> DbTuwenConsultUtil.queryAllByUserTime(user.cusId, time).size() == 1, 10000));
        // The pending-upload row records packet 2, the one that failed, as its resume position.
        assertEquals(2, DbTuwenConsultUtil.queryAllByUserTime(user.cusId, time).get(0).getPos());
        // break_point is 1 after the failure and becomes 2 once all packets are through.
        assertTrue(AppRunner.waitUntil(() -> DbConsultationUtil.qureyByUserTime(user.cusId, time).getBreak_point() == 1, 5000));
        AppRunner.settle(300);

        // the row shows the resume icon; a tap sends the missing packets
        ListView lv = chat.findViewById(R.id.lv_msg);
        // The last row's view is built straight from the adapter to reach its resume icon.
        View row = lv.getAdapter().getView(count(chat) - 1, null, lv);
        View upload = row.findViewById(R.id.iv_upload);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // The pending-upload row is removed once the missing packets are sent.
        assertTrue(AppRunner.waitUntil(() -> DbTuwenConsultUtil.queryAllByUserTime(user.cusId, time).isEmpty(), 10000));
        // A one-element array because the lambda cannot assign a local variable.
        JsonObject[] sent = new JsonObject[1];
        assertTrue(AppRunner.waitUntil(() -> {
            for (com.google.gson.JsonElement e : DoctorScreensTest.post("/api/consult/msg/sessionMsg/" + sessionId, new JsonObject(), token).getAsJsonArray("data")) {
                if (e.getAsJsonObject().get("type").getAsInt() == 2) sent[0] = e.getAsJsonObject();
            }
            return sent[0] != null;
        }, 10000));
        // The first ;-separated part of the message is the stored file name; the server's
        // reassembled bytes must match the original despite the retried packet.
        String name = sent[0].get("msg").getAsString().split(";")[0];
        assertArrayEquals(bytes, AppRunner.server().files.get(name));
        assertTrue(AppRunner.waitUntil(() -> DbConsultationUtil.qureyByUserTime(user.cusId, time).getBreak_point() == 2, 5000));
    }

    @Test
    public void voiceShorterThanOneSecondIsRefused() {
        Activity chat = openChat(false);
        AppRunner.click(chat, R.id.iv_voice);
        View talk = chat.findViewById(R.id.btn_voice);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // Down and up land on the same point 300 ms apart, a plain press held for less than a
        // second.
        float y = chat.getResources().getDisplayMetrics().heightPixels - 10;
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        AppRunner.settle(300);
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 300, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        AppRunner.settle(100);
        assertEquals("说话时间太短", ((android.widget.TextView) chat.findViewById(R.id.tv_voice_note)).getText().toString());
        // Nothing is sent, so the list stays empty.
        assertEquals(0, count(chat));
    }

    @Test
    public void countdownInTheLastHalfHourEndsInReadOnly() {
        reply("还有问题吗");
        JsonObject b = new JsonObject();
        b.addProperty("sessionId", sessionId);
        // Ending one minute from now puts the session in its last half hour, so the countdown
        // shows.
        b.addProperty("endTime", server.Server.now() + 60_000L);
        DoctorScreensTest.post("/api/admin/session/end", b, null);
        Activity chat = openChat(false);
        assertTrue(AppRunner.waitUntil(() -> chat.findViewById(R.id.timeTv).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.llayout_bottom).getVisibility());
        // Advancing the main looper 31 minutes runs the countdown well past the end time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(31));
        assertEquals(View.GONE, chat.findViewById(R.id.timeTv).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.llayout_bottom).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_bottom).getVisibility());
    }

    @Test
    public void endedSessionOpensReadOnlyFromHistory() {
        // Without endTime the session ends at once and moves to the history list.
        reply("请按时产检");
        JsonObject b = new JsonObject();
        b.addProperty("sessionId", sessionId);
        DoctorScreensTest.post("/api/admin/session/end", b, null);
        Activity history = AppRunner.launch(MyConsultingHistoryActivity.class);
        android.support.v7.widget.RecyclerView l = history.findViewById(R.id.mList);
        assertTrue(AppRunner.waitUntil(() -> l.getAdapter().getItemCount() == 1, 5000));
        // Measure and layout create the view holder for row 0 so it can be clicked.
        l.measure(0, 0);
        l.layout(0, 0, 1000, 2000);
        l.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent it = AppRunner.nextStarted(2000);
        assertNotNull(it);
        assertTrue(it.getBooleanExtra("readOnly", false));
        Activity chat = AppRunner.open(it);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_bottom).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.llayout_bottom).getVisibility());
        assertTrue(AppRunner.waitUntil(() -> count(chat) == 1, 5000));
        // a message to an ended session is refused
        JsonObject m = new JsonObject();
        m.addProperty("sessionId", sessionId);
        m.addProperty("type", 1);
        m.addProperty("msg", "还在吗");
        m.addProperty("toUserId", docId);
        // The server answers success false for a message to an ended session.
        assertFalse(DoctorScreensTest.post("/api/consult/msg/send", m, token).get("success").getAsBoolean());
    }
}

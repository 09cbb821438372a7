/*
 * Runs the blood-pressure jobs through their screens, each opened by class name from `PKG`. Every
 * test gets a fresh logged-in account with all permissions. Readings are either seeded through
 * `ProductManage.addXy` or entered on a screen, and are then checked in the account's "xy" list.
 * The tests cover the pressure plan leading to the home counts, hand entry with the wheel pickers,
 * a cancelled heart-rate picker, and a simulated BLE cuff. They also cover the details screen's
 * advice and remark, and browsing the data tabs back to a read-only record.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.bridarix.view.widget.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.util.XueYaDataUtilsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import device.BloodPressureCuff;
import server.Account;

/**
 * Blood-pressure jobs through their screens. The screens are named by class name because they reach the
 * build together with the blood-sugar screens they open (UserBloodSugarInfoActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureTest {
    /**
     * Prefix joined with a subpackage and class name to form the full class name for
     * `setClassName`.
     */
    private static final String PKG = "com.selbetor.jl.jlyf.view.activity.";
    private Account user;

    @Before
    public void login() {
        AppRunner.grantAll();
        // For a non-negative nanoTime, the remainder added to 10000000 lies between 10000000 and
        // 99999998, giving an 11-digit number that differs per test, so stored readings never
        // carry over.
        user = AppRunner.loggedIn("139" + (10000000 + System.nanoTime() % 89999999), "secret1");
    }

    private static Intent intent(String cls) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + cls);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pickerOk() {
        // After the sure button closes the latest picker, the settle lets a following picker open,
        // so the next call finds that one.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(com.bridarix.R.id.btn_datetime_sure).performClick();
        AppRunner.settle(100);
    }

    /** A reading saved as the app saves it (ProductManage.addXy), stored in the server's own shape. */
    private static void reading(int gy, int dy, int mb, long at) {
        // The reading goes through the app's own save call, and the test stops at once if the
        // server does not report success.
        assertTrue(new ProductManage(RuntimeEnvironment.getApplication()).addXy(XueYaDataUtilsTest.xy(gy, dy, mb, at)).isSucc());
    }

    @Test
    public void warningPlanOpensHomeWithLastWeeksZones() throws Exception {
        long now = System.currentTimeMillis();
        // Readings dated 1 hour, 2 days and 20 days ago. Only the first two fall in the last week,
        // which gives the home count of 2, and of those only 150/95 is out of range, which gives
        // 1.
        reading(118, 76, 72, now - 3600_000);
        reading(150, 95, 80, now - 2 * 86400_000L);
        reading(130, 85, 75, now - 20 * 86400_000L);
        // Fills the static `instance` field with an activity that is built but not created, before
        // the plan screen is opened.
        Class.forName(PKG + "newXueTang.UserBloodSugarInfoActivity").getField("instance")
                .set(null, org.robolectric.Robolectric.buildActivity(Class.forName(PKG + "newXueTang.UserBloodSugarInfoActivity").asSubclass(Activity.class)).get());
        Customer c = new Customer();
        c.setXm("王芳");
        c.setYqtz(55);
        c.setYqsg(160);
        Activity plan = AppRunner.open(intent("newXueYa.SugarPressureControlSchemeActivity").putExtra("mCustomer", c));
        // Weight 55 and height 160 give 55 / 1.6² ≈ 21.48, shown as "21.5".
        assertEquals("21.5", text(plan, R.id.bmiTv));
        AppRunner.click(plan, R.id.enterBloodPressureMonitoringBt);
        Activity home = AppRunner.open(AppRunner.nextStarted(2000));
        assertEquals("NewXueyaMainActivity", home.getClass().getSimpleName());
        // The wait's result is ignored; the assertion that follows reports a count that never
        // reached "2".
        AppRunner.waitUntil(() -> text(home, R.id.countTv).equals("2"), 5000);
        assertEquals("2", text(home, R.id.countTv));
        assertEquals("1", text(home, R.id.disqualificationCountTv));
    }

    @Test
    public void recordByHandWithThePickers() {
        Activity a = AppRunner.open(intent("newXueYa.BloodPressureMeasurementActivity"));
        AppRunner.click(a, R.id.addBloodPressureLl);
        pickerOk(); // type 5 starts at 120/80
        pickerOk(); // then type 6 at 70
        assertEquals("120/80", text(a, R.id.mTvXueya));
        assertEquals("70", text(a, R.id.mTvTxl));
        AppRunner.click(a, R.id.saveBt);
        Intent next = AppRunner.nextStarted(5000);
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith("BloodPressureSaveActivity"));
        // The save screen receives the reading as a serializable `xueya` extra.
        Xueya x = (Xueya) next.getSerializableExtra("xueya");
        assertEquals(120, x.getXyGy());
        JsonObject rec = user.list("xy").get(0);
        assertEquals(80, rec.get("dy").getAsInt());
        assertEquals(70, rec.get("mb").getAsInt());
        // The id passed to the save screen equals the stored record's id, which ties later detail
        // edits to that record.
        assertEquals(((InstAddBody) next.getSerializableExtra("InstAddBody")).id, rec.get("id").getAsString());
    }

    @Test
    public void cancelledHeartRateKeepsThePickedPressure() {
        Activity a = AppRunner.open(intent("newXueYa.BloodPressureMeasurementActivity"));
        AppRunner.click(a, R.id.addBloodPressureLl);
        pickerOk(); // 120/80
        pickerOk(); // 70
        AppRunner.click(a, R.id.addBloodPressureLl);
        Dialog d = ShadowDialog.getLatestDialog(); // both wheels count from 30
        ((WheelView) d.findViewById(com.bridarix.R.id.round_number)).setCurrentItem(150 - 30);
        ((WheelView) d.findViewById(com.bridarix.R.id.decimal_number)).setCurrentItem(95 - 30);
        // Confirms the wheels set to 150 and 95, that is items 120 and 65.
        pickerOk();
        ShadowDialog.getLatestDialog().findViewById(com.bridarix.R.id.btn_datetime_cancle).performClick(); // heart rate stays 70
        assertEquals("150/95", text(a, R.id.mTvXueya));
        AppRunner.click(a, R.id.saveBt);
        assertNotNull(AppRunner.nextStarted(5000));
        // The account is fresh, so index 0 holds the only saved reading, with the heart rate
        // picked before the cancel.
        JsonObject rec = user.list("xy").get(0);
        assertEquals(150, rec.get("gy").getAsInt());
        assertEquals(95, rec.get("dy").getAsInt());
        assertEquals(70, rec.get("mb").getAsInt());
    }

    @Test
    public void measureWithTheCuff() {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth and the GPS provider are both switched on before the screen opens.
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity a = AppRunner.open(intent("newXueYa.BloodPressureBluetoothMeasurementActivity"));
        BluetoothDevice dev = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(dev).setName(BloodPressureCuff.NAME);
        // Hands every LE scan callback the screen registered a result for the cuff's name, with
        // RSSI -50 and an empty scan record.
        for (BluetoothAdapter.LeScanCallback cb : shadowOf(adapter).getLeScanCallbacks()) cb.onLeScan(dev, -50, new byte[0]);
        AppRunner.settle(100);
        List<BluetoothGatt> gatts = shadowOf(dev).getBluetoothGatts();
        // Exactly one GATT connection was opened to the found cuff.
        assertEquals(1, gatts.size());
        BloodPressureCuff cuff = new BloodPressureCuff();
        BluetoothGatt gatt = gatts.get(0);
        // The cuff's service is added before the connected callback, so that a service discovery
        // the screen starts can find it.
        shadowOf(gatt).addDiscoverableService(cuff.service());
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);
        AppRunner.settle(100);
        assertEquals("设备已连接，监测中", text(a, R.id.mTvStatus));
        // Feeds a measurement of 132/86 with pulse 77 as if the cuff had notified it.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, cuff.measure(132, 86, 77, Calendar.getInstance()));
        AppRunner.settle(100);
        assertEquals("132/86", text(a, R.id.mTvXueya));
        assertEquals("77", text(a, R.id.mTvTxl));
        AppRunner.click(a, R.id.saveBt);
        assertNotNull(AppRunner.nextStarted(5000));
        assertEquals(132, user.list("xy").get(0).get("gy").getAsInt());
    }

    @Test
    public void detailsSavedAndBrowsedBackWithFreeTextRemark() {
        reading(126, 82, 74, System.currentTimeMillis() - 60_000);
        reading(117, 75, 68, System.currentTimeMillis() - 86400_000L);
        // The reading is built with the same values as the first seeded one, and `body.id` takes
        // the id of record 0 so the save screen edits that record.
        Xueya x = XueYaDataUtilsTest.xy(126, 82, 74, System.currentTimeMillis() - 60_000);
        InstAddBody body = new InstAddBody();
        body.id = user.list("xy").get(0).get("id").getAsString();
        Bundle b = new Bundle();
        b.putSerializable("xueya", x);
        b.putSerializable("InstAddBody", body);
        Activity save = AppRunner.open(intent("newXueYa.BloodPressureSaveActivity").putExtras(b));
        // 126/82 yields advice containing "有点偏高了".
        assertTrue(text(save, R.id.toast1Tv).contains("有点偏高了"));
        AppRunner.type(save, R.id.remakeEt, "早上有点头晕");
        AppRunner.click(save, R.id.saveBt);
        Intent home = AppRunner.nextStarted(5000);
        assertTrue(home.getComponent().getClassName().endsWith("NewXueyaMainActivity"));
        // As with blood sugar, the remark is stored with a "//" prefix.
        assertEquals("//早上有点头晕", user.list("xy").get(0).get("remark").getAsString());

        Activity data = AppRunner.open(intent("newXueYa.BloodPressureDataActivity"));
        AppRunner.waitUntil(() -> AppRunner.texts(data.getWindow().getDecorView()).contains("126"), 5000);
        List<String> shown = AppRunner.texts(data.getWindow().getDecorView());
        // Besides raw values, the list shows 96.7, which is (126 + 2 × 82) / 3, and 44, which is
        // 126 − 82.
        assertTrue(shown.toString(), shown.contains("82") && shown.contains("96.7") && shown.contains("44") && shown.contains("117"));
        android.view.ViewGroup tabs = data.findViewById(R.id.main_switcher_container);
        tabs.getChildAt(1).performClick(); // curve: today's systolic/diastolic/pulse
        AppRunner.settle(200);
        assertNotNull(data.findViewById(R.id.mChart));
        tabs.getChildAt(2).performClick(); // statistics
        AppRunner.settle(200);
        assertTrue(AppRunner.texts(data.getWindow().getDecorView()).contains("今天"));
        tabs.getChildAt(0).performClick();
        // Going back to the list tab needs a wait until a view holder exists at position 1 before
        // it can be tapped.
        AppRunner.waitUntil(() -> data.findViewById(R.id.mList) != null
                && ((android.support.v7.widget.RecyclerView) data.findViewById(R.id.mList)).findViewHolderForAdapterPosition(1) != null, 5000);
        android.support.v7.widget.RecyclerView list = data.findViewById(R.id.mList);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent read = AppRunner.nextStarted(2000);
        // Tapping a record opens the details screen in read mode.
        assertTrue(read.getBooleanExtra("isRead", false));
        Activity readOnly = AppRunner.open(read);
        // In read mode the remark is shown without its stored "//" prefix.
        assertEquals("早上有点头晕", text(readOnly, R.id.remakeEt));
    }
}

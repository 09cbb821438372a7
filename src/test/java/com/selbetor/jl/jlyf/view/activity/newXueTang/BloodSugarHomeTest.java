/*
 * Seeds three blood-sugar readings for a new account, then opens the blood-sugar home and checks
 * that the unit "(mmol/L)" appears among its texts. It follows the data row to
 * `BloodSugarDataActivity` and clicks each tab after the first. Finally it checks that the two
 * measurement rows start the hand-entry and Bluetooth screens.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Account;

/** Blood-sugar home (range text, counters) → data browser (tabs fed by the sticky list). */
@RunWith(RobolectricTestRunner.class)
public class BloodSugarHomeTest {

    @Test
    public void homeShowsRangeAndOpensTheDataBrowser() {
        Account a = AppRunner.loggedIn("13900000083", "secret1");
        // For i = 0, 1, 2 this gives values 5.0, 8.0 and 11.0, dated now, one day ago and two days
        // ago (86400000 ms is one day), all with `jcsjd` 1.
        for (int i = 0; i < 3; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", "r" + i);
            o.addProperty("data", 5.0 + i * 3);
            o.addProperty("date", System.currentTimeMillis() - i * 86400000L);
            o.addProperty("jcsjd", 1);
            a.list("xt").add(o);
        }
        NewXueTangActivity home = AppRunner.launch(NewXueTangActivity.class);
        AppRunner.settle(500);
        // All visible texts are passed as the failure message, so a missing unit shows what was
        // drawn instead.
        assertTrue(AppRunner.texts(home.getWindow().getDecorView()).toString(),
                AppRunner.texts(home.getWindow().getDecorView()).toString().contains("(mmol/L)"));
        AppRunner.click(home, R.id.toBloodSugarDataLl);
        Intent it = AppRunner.nextStarted(3000);
        assertEquals(BloodSugarDataActivity.class.getName(), it.getComponent().getClassName());
        BloodSugarDataActivity data = (BloodSugarDataActivity) AppRunner.open(it);
        AppRunner.settle(500);
        android.widget.LinearLayout tabs = data.findViewById(R.id.main_switcher_container);
        // The loop starts at 1 because tab 0 is the one shown on opening. The settle after each
        // click lets that tab's content build before the next one is clicked.
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            AppRunner.settle(300);
        }
        // `home` is still a live activity object, so its rows can be clicked after the data screen
        // was opened; each click is checked through `nextStarted`.
        AppRunner.click(home, R.id.toBloodGlucoseMeasurementLl);
        assertEquals(BloodGlucoseMeasurementActivity.class.getName(), AppRunner.nextStarted(3000).getComponent().getClassName());
        AppRunner.click(home, R.id.toBloodGlucoseBluetoothMeasurementLl);
        assertEquals(BloodGlucoseBluetoothMeasurementActivity.class.getName(), AppRunner.nextStarted(3000).getComponent().getClassName());
    }
}

/*
 * Covers the health hub and the sugar profile path. The first test gives the account an active
 * BLOOD_SUGAR service and one reading. The hub's blood-sugar row then shows count 1 and opens
 * `UserBloodSugarInfoActivity`, where choosing a disease and pressing next stores it and opens the
 * sugar-control scheme. The scheme is launched separately with a customer to check BMI, save a
 * five-target plan and go on to the blood-sugar home. The second test has no service, and `tapRow`
 * checks that each visible row opens a native screen or a web page by URL.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.view.activity.HealthMonitorActivity;
import com.selbetor.jl.jlyf.view.activity.health.weight.WeightMonitorActivity;
import com.selbetor.jl.jlyf.view.activity.taidong.NewTaidongActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.Account;

/** Health hub rows → weight, fetal movement, service pages; hub → sugar profile and diseases → sugar-control targets (view, save) → blood-sugar home. */
@RunWith(RobolectricTestRunner.class)
public class SugarProfileTest {

    @Test
    public void hubRoutesToProfileWhichSavesDiseasesThenTargets() {
        Account a = AppRunner.loggedIn("13900000084", "secret1");
        JsonObject sv = new JsonObject();
        // The service ends 30 days from now (86400000 ms per day); the second test, without it,
        // sees the blood-sugar row open a web page instead.
        sv.addProperty("end", System.currentTimeMillis() + 86400000L * 30);
        a.doc("fetal/service").add("BLOOD_SUGAR", sv);
        JsonObject x = new JsonObject();
        x.addProperty("id", "1");
        x.addProperty("data", 5.2);
        x.addProperty("date", System.currentTimeMillis());
        x.addProperty("jcsjd", 0);
        a.list("xt").add(x);

        HealthMonitorActivity hub = AppRunner.launch(HealthMonitorActivity.class);
        TextView count = hub.findViewById(R.id.tv_xuetang);
        // One seeded reading gives a count of "1"; the wait allows the hub to fill the count after
        // launch.
        assertTrue(count.getText().toString(), AppRunner.waitUntil(() -> "1".equals(count.getText().toString()), 5000));
        AppRunner.click(hub, R.id.llayout_xuetang);
        Intent it = AppRunner.nextStarted(5000);
        assertEquals(UserBloodSugarInfoActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(0, it.getIntExtra("dataType", -1));

        UserBloodSugarInfoActivity info = (UserBloodSugarInfoActivity) AppRunner.open(it);
        RecyclerView list = info.findViewById(R.id.mList);
        // More than two items are awaited so that position 1, tapped below, exists.
        assertTrue(AppRunner.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2, 3000));
        list.measure(0, 0);
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // `findViewHolderForAdapterPosition` would return null without this.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRunner.click(info, R.id.nextBt);
        Intent next = AppRunner.nextStarted(5000);
        assertEquals(SugarControlSchemeActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one disease was chosen, so the saved profile holds one entry in `ills`.
        assertEquals(1, a.doc("xt.info").getAsJsonArray("ills").size());

        // Weight 60 and height 160 give a BMI of 60 / 1.6² = 23.4375, hence the "23.4" prefix
        // checked below.
        Customer c = new Customer();
        c.setYqtz(60);
        c.setYqsg(160);
        Intent si = new Intent(RuntimeEnvironment.getApplication(), SugarControlSchemeActivity.class);
        si.putExtra("mCustomer", c);
        // The scheme is launched anew with the customer as an extra, rather than opening the
        // intent started above.
        SugarControlSchemeActivity scheme = AppRunner.launch(SugarControlSchemeActivity.class, si);
        assertTrue(((TextView) scheme.findViewById(R.id.bmiTv)).getText().toString().startsWith("23.4"));
        AppRunner.click(scheme, R.id.setUpSugarControlPlan);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.saveBt).performClick();
        // Saving the plan dialog as it opens stores a list of five targets; the wait polls the
        // stored document up to 5 s.
        assertTrue(AppRunner.waitUntil(() -> a.doc("xt.control").has("list") && a.doc("xt.control").getAsJsonArray("list").size() == 5, 5000));
        AppRunner.click(scheme, R.id.tobloodSugarManagementBt);
        // Going on to blood-sugar management also finishes the profile screen opened earlier.
        assertTrue(info.isFinishing());
        assertEquals(NewXueTangActivity.class.getName(), AppRunner.nextStarted(3000).getComponent().getClassName());
    }

    /** Taps a hub row as the user sees it: shown, with its word, its count beside it. */
    private static Intent tapRow(HealthMonitorActivity hub, int row, String word) {
        View v = hub.findViewById(row);
        // A row counts as shown to the user only if it is visible and has been laid out with a
        // height above zero.
        assertTrue(word, v.isShown() && v.getHeight() > 0);
        // The first two texts in the row are its label and its count, which is "--" for an account
        // with no data.
        assertEquals(Arrays.asList(word, "--"), AppRunner.texts(v).subList(0, 2));
        AppRunner.click(hub, row);
        return AppRunner.nextStarted(5000);
    }

    @Test
    public void hubRowsWithoutServicesOpenTheirScreensAndServicePages() {
        AppRunner.loggedIn("13900000088", "secret1");
        HealthMonitorActivity hub = AppRunner.launch(HealthMonitorActivity.class);
        TextView count = hub.findViewById(R.id.tv_xuetang);
        // With no service and no readings the blood-sugar count shows "--".
        assertTrue(count.getText().toString(), AppRunner.waitUntil(() -> "--".equals(count.getText().toString()), 5000));
        assertEquals(WeightMonitorActivity.class.getName(), tapRow(hub, R.id.llayout_weight, "体重").getComponent().getClassName());
        assertEquals(NewTaidongActivity.class.getName(), tapRow(hub, R.id.llayout_taidong, "胎动").getComponent().getClassName());
        // The heart-rate and blood-pressure rows open a web page, checked by the ending of the
        // `url` extra.
        assertTrue(tapRow(hub, R.id.llayout_taixin, "胎心").getStringExtra("url").endsWith("page/oprt/index.html#/txindex"));
        assertTrue(tapRow(hub, R.id.llayout_xueya, "血压").getStringExtra("url").endsWith("page/oprt/index.html#/xyindex"));
        // Without a BLOOD_SUGAR service this row opens a web page too, unlike in the first test.
        Intent it = tapRow(hub, R.id.llayout_xuetang, "血糖");
        assertTrue(it.getStringExtra("url"), it.getStringExtra("url").endsWith("page/oprt/index.html#/xtindex"));
    }
}

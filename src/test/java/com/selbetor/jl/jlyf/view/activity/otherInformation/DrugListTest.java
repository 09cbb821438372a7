/*
 * Drives the drug picker end to end under Robolectric. A logged-in account opens the sugar
 * measurement screen, and its insulin row must start DrugListActivity. The list's row count is
 * checked before and after a drug is added through AddDrugActivity, and the same launch intent is
 * reopened at the end so the new count comes from a fresh list screen.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.view.activity.newXueTang.BloodGlucoseMeasurementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Account;

/** Choose insulin from the sugar record screen, and add an own drug that the list then offers. */
@RunWith(RobolectricTestRunner.class)
public class DrugListTest {

    private static int rows(DrugListActivity l) {
        RecyclerView rv = l.findViewById(R.id.rv_list);
        // Waits up to 3 seconds for an adapter holding at least one row, but the wait's result is
        // not checked, so the caller's assertion on the returned count is what fails when the list
        // stays empty.
        AppRunner.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 3000);
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void insulinListAndOwnDrug() {
        Account a = AppRunner.loggedIn("13900000085", "secret1");
        BloodGlucoseMeasurementActivity m = AppRunner.launch(BloodGlucoseMeasurementActivity.class);
        AppRunner.click(m, R.id.insulinRl);
        Intent it = AppRunner.nextStarted(3000);
        assertEquals(DrugListActivity.class.getName(), it.getComponent().getClassName());
        DrugListActivity list = (DrugListActivity) AppRunner.open(it);
        // The list starts with four rows for a fresh account.
        assertEquals(4, rows(list));

        AppRunner.click(list, R.id.action_bar_layout_right);
        AddDrugActivity add = (AddDrugActivity) AppRunner.open(AppRunner.nextStarted(3000));
        AppRunner.type(add, R.id.drugnameTv, "自备胰岛素");
        AppRunner.click(add, R.id.action_bar_layout_right);
        assertTrue(AppRunner.waitUntil(add::isFinishing, 5000));
        // The saved drug lands as exactly one entry in the account's "xt.custom" collection on the
        // stub server.
        assertEquals(1, a.list("xt.custom").size());
        // Reopening the original intent builds a new list that reads the added drug, so the count
        // goes from 4 to 5.
        assertEquals(5, rows((DrugListActivity) AppRunner.open(it)));
    }
}

/*
 * Launches MotionListActivity in the "xt" mode and waits for its five rows. It taps the first
 * exercise, confirms the minutes dialog without typing, and presses the action bar button. The
 * activity's result intent must then carry a "motions" map keyed by exercise name, holding the
 * chosen minutes.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.InstItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Choose an exercise with its minutes (AddMotionDialog) and hand the choice back. */
@RunWith(RobolectricTestRunner.class)
public class MotionListTest {

    @Test
    @SuppressWarnings("unchecked")
    public void exercisePickedWithMinutesIsReturned() {
        AppRunner.loggedIn("13900000086", "secret1");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MotionListActivity.class);
        // The "typeXtOrXy" extra picks the mode, and the five rows awaited below are those shown
        // for "xt".
        it.putExtra("typeXtOrXy", "xt");
        MotionListActivity l = AppRunner.launch(MotionListActivity.class, it);
        RecyclerView rv = l.findViewById(R.id.mList);
        assertTrue(AppRunner.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5, 3000));
        // Measuring and laying out gives the RecyclerView a size so it binds view holders, and
        // without this findViewHolderForAdapterPosition(0) has none to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Lets the row click's dialog appear before ShadowDialog is asked for the latest one.
        AppRunner.settle(100);
        // Nothing is typed into the dialog, so the 30 asserted below is the value it holds by
        // itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.saveBt).performClick();
        AppRunner.click(l, R.id.action_bar_layout_right);
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        Map<String, InstItem> m = (Map<String, InstItem>) shadowOf(l).getResultIntent().getSerializableExtra("motions");
        assertEquals(1, m.size());
        assertEquals(30, m.get("散步").minute);
    }
}

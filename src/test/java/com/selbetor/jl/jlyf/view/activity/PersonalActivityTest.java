/*
 * Tests the personal-info screen and provides pickMenu, which MineScreensTest and
 * RecordActivityTest also use to answer a MenuDialog. The first test edits risk factors, ID
 * number, height and weight, then checks validation, the saved fields and the cleared first-weight
 * flag. The second checks an ID number the screen refuses to save. The third runs the head-photo
 * flow from gallery through crop to upload, feeding each step's result back with receiveResult.
 */
package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarix.view.activity.ImageChooserActivity;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.Account;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /** Picks the item with that text in the open MenuDialog, as a tap would. */
    static void pickMenu(String text) {
        // Searches the list_item ListView of the latest dialog, comparing each adapter item to
        // text with equals, so the items must be strings. The first match is clicked and the UI
        // settles for 100 ms; if nothing matches, an AssertionError naming the text is thrown.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.list_item);
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (text.equals(a.getItem(i))) {
                list.performItemClick(a.getView(i, null, list), i, i);
                AppRunner.settle(100);
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    @Test
    public void editsIdHeightWeightRisksAndShowsPhoneScreen() {
        Account acc = AppRunner.loggedIn("13800000052", "abc123");
        // The first-weight flag starts true so the save can be seen clearing it.
        WYSp.putBoolean("ifFirstTestWeight", true);
        Activity a = AppRunner.launch(PersonalActivity.class);
        assertTrue(AppRunner.waitUntil(() -> "13800000052".equals(((TextView) a.findViewById(R.id.tv_phone)).getText().toString()), 5000));
        assertEquals("测试用户", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());

        AppRunner.click(a, R.id.ll_phone);
        // The phone row opens AlterPhoneActivity.
        assertEquals(AlterPhoneActivity.class.getName(), AppRunner.nextStarted(1000).getComponent().getClassName());

        AppRunner.click(a, R.id.tv_editor);
        // The editor opens a popup whose grid loads risk items asynchronously. Each item named 贫血
        // is tapped, then the popup is submitted.
        AppRunner.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 3000);
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        AppRunner.waitUntil(() -> grid.getAdapter() != null, 5000);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if ("贫血".equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) item.findViewById(R.id.ll_item).performClick();
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_submit).performClick();
        AppRunner.type(a, R.id.et_id, "11010519491231002X");
        // A height that is not a number (a lone ".") is asked again, not sent.
        AppRunner.type(a, R.id.et_yqsg, ".");
        AppRunner.type(a, R.id.et_yqtz, "50.5");
        AppRunner.click(a, R.id.tv_save);
        // Saving stops at this toast and sends nothing, so the ID number is not stored either.
        assertEquals("请输入正确的孕前身高和体重", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(acc.doc("info/my").has("zjhm"));
        AppRunner.type(a, R.id.et_yqsg, "162");
        AppRunner.click(a, R.id.tv_save);
        assertTrue(AppRunner.waitUntil(a::isFinishing, 5000));
        // The picked item reaches the account as the list [5].
        assertEquals("[5]", acc.riskFactors.toString());
        assertEquals("11010519491231002X", acc.doc("info/my").get("zjhm").getAsString());
        // The height is stored as the number 162.0.
        assertEquals(162.0, acc.doc("info/my").get("yqsg").getAsDouble(), 0);
        assertFalse(WYSp.getBoolean("ifFirstTestWeight", true));
    }

    @Test
    public void badIdNumberIsNotSent() {
        Account acc = AppRunner.loggedIn("13800000053", "abc123");
        WYSp.putBoolean("ifFirstTestWeight", true);
        Activity a = AppRunner.launch(PersonalActivity.class);
        AppRunner.waitUntil(() -> "13800000053".equals(((TextView) a.findViewById(R.id.tv_phone)).getText().toString()), 5000);
        // This number differs from the one accepted in the first test only in its last character.
        // The save leaves the screen open and stores no ID.
        AppRunner.type(a, R.id.et_id, "110105194912310021");
        AppRunner.type(a, R.id.et_yqsg, "162");
        AppRunner.type(a, R.id.et_yqtz, "50");
        AppRunner.click(a, R.id.tv_save);
        AppRunner.settle(500);
        assertFalse(a.isFinishing());
        assertFalse(acc.doc("info/my").has("zjhm"));
    }

    @Test
    public void newHeadPhotoFromGalleryIsUploadedStoredAndShown() throws Exception {
        Account acc = AppRunner.loggedIn("13800000054", "abc123");
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        // A 40×56 JPEG written to the cache dir plays the gallery pick whose path the chooser
        // returns.
        Bitmap bmp = Bitmap.createBitmap(40, 56, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity a = AppRunner.launch(PersonalActivity.class);
        // Drains intents so the chooser is the next one seen.
        while (AppRunner.nextStarted(10) != null) { }
        AppRunner.click(a, R.id.iv_head);
        pickMenu("从相册选择");
        Intent chooser = AppRunner.nextStarted(1000);
        assertEquals(ImageChooserActivity.class.getName(), chooser.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(pic.getAbsolutePath());
        // The chooser returns the paths under the "path" extra, and the screen then starts a crop
        // with the com.android.camera.action.CROP action.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("path", paths));
        Intent crop = AppRunner.nextStarted(1000);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop returns a 250×350 bitmap under "data". The upload sets cusZpSmall to a key
        // found in the server's files, and the same value ends up in prefs.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(250, 350, Bitmap.Config.ARGB_8888)));
        assertTrue(AppRunner.waitUntil(() -> !acc.cusZpSmall.isEmpty(), 5000));
        assertTrue(AppRunner.server().files.containsKey(acc.cusZpSmall));
        assertTrue(AppRunner.waitUntil(() -> acc.cusZpSmall.equals(WYSp.getString("cusZpSmall", "")), 3000));
    }
}

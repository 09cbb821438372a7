/*
 * Exercises TaixinDataActivity's records list. A record saved locally with its samples and a wave
 * file is uploaded after the screen opens, then deleted by a long click and fetched back from the
 * cloud tab. Assertions compare the server's stored record and file bytes with what was written,
 * and check the local database row found by cusId and start time. row forces a layout so the
 * list's first child exists, and click finds dialog buttons by their text.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarix.util.FilePathUtils;
import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.FetalKit;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.daohelp.DbTaixinUtil;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.TaixinEntity;
import com.selbetor.jl.jlyf.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Account;

/** The records list: a new record uploads itself (samples, wave in chunks, its name), is deleted, and comes back from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class TaixinDataActivityTest {

    @Test
    public void uploadDeleteAndDownloadARecord() throws Exception {
        Account a = FetalKit.login();
        // Start lies one minute in the past; it also names the wave file and keys every database
        // lookup.
        long start = System.currentTimeMillis() - 60_000L;
        List<TaixinEntity> data = new ArrayList<>();
        // Twelve samples 250 ms apart cover start to start + 2750 with values 140 to 151, inside
        // the 3000 ms record.
        for (int i = 0; i < 3 * 4; i++) data.add(new TaixinEntity(start + i * 250L, 140 + i, 0, 0)); // four a second
        Taixin t = new Taixin();
        t.setData(data);
        t.setTjJckssjStamp(start);
        t.setTjJcjssjStamp(start + 3000);
        CommonUtil.saveData(RuntimeEnvironment.getApplication(), t);
        File wav = new File(FilePathUtils.getIntance(RuntimeEnvironment.getApplication()).getDefaultFilePath(), start + ".wav");
        // 44 bytes of WAV header plus 3 × 4000 bytes gives 12 044; i × 7 cast to byte wraps
        // around, so the bytes vary and a byte-for-byte match shows the chunks were joined in
        // order.
        byte[] sound = new byte[44 + 3 * 4000];
        for (int i = 0; i < sound.length; i++) sound[i] = (byte) (i * 7);
        Files.write(wav.toPath(), sound);

        Intent it = new Intent(RuntimeEnvironment.getApplication(), TaixinDataActivity.class).putExtra("type", 1).putExtra("auto", true);
        TaixinDataActivity act = (TaixinDataActivity) AppRunner.open(it);
        ListView lv = act.findViewById(R.id.lv_data);
        // The record counts as uploaded only once it carries "txy", the key of its file in the
        // server's files map; this is polled for up to 10 000 ms.
        assertTrue(AppRunner.waitUntil(() -> {
            List<JsonObject> recs = a.list("tx");
            return recs.size() == 1 && recs.get(0).has("txy");
        }, 10000));
        JsonObject rec = a.list("tx").get(0);
        assertEquals(start, rec.get("start").getAsLong());
        assertEquals(3 * 4, rec.getAsJsonArray("data").size());
        assertArrayEquals(sound, AppRunner.server().files.get(rec.get("txy").getAsString()));
        assertTrue(AppRunner.waitUntil(() -> "已上传".equals(text(row(lv), R.id.tv_status)), 5000));
        // the wave's last chunk reaches the server before the app marks it uploaded (voice status 2)
        assertTrue(AppRunner.waitUntil(() -> DbTaixinUtil.qureyDbTaixinByUserAndStartTime(WYSp.getString("cusId", ""), start).getVoice_status() == 2, 5000));
        // The local row takes the id the server gave the record.
        assertEquals(rec.get("id").getAsString(), DbTaixinUtil.qureyDbTaixinByUserAndStartTime(WYSp.getString("cusId", ""), start).getId());

        row(lv).performLongClick();
        AppRunner.settle(100);
        // The long click opens a confirm dialog whose button is found by its text; deleting
        // removes both the database row and the wave file.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNull(DbTaixinUtil.qureyDbTaixinByUserAndStartTime(WYSp.getString("cusId", ""), start));
        assertFalse(wav.exists());
        AppRunner.settle(500);

        AppRunner.click(act, R.id.tv_cloud);
        // Rows on the cloud tab label their button as a download, which shows that they came from
        // the server list.
        assertTrue(AppRunner.waitUntil(() -> "下载".equals(text(row(lv), R.id.btn_upload)), 5000)); // the cloud list comes from the server
        row(lv).findViewById(R.id.btn_upload).performClick();
        assertTrue(AppRunner.waitUntil(() -> DbTaixinUtil.qureyDbTaixinByUserAndStartTime(WYSp.getString("cusId", ""), start) != null, 5000));
        // The row is back in the database before this confirmation, and the wave file follows it,
        // so the file length is polled before the bytes are compared.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(AppRunner.waitUntil(() -> wav.length() == sound.length, 5000));
        assertArrayEquals(sound, Files.readAllBytes(wav.toPath()));
        // Reading the samples between start and start + 3000 returns all 12.
        assertEquals(3 * 4, CommonUtil.getData(act, false, start, start + 3000).getData().size());
    }

    @Test
    public void aRecordOnlyInTheCloudIsNamedInTheEmptyLocalList() {
        Account a = FetalKit.login();
        // The record exists only in the server's list with no local row, so the local list stays
        // empty and shows its empty message.
        JsonObject rec = new JsonObject();
        rec.addProperty("id", "9001");
        rec.addProperty("start", System.currentTimeMillis() - 3_600_000L);
        rec.addProperty("end", System.currentTimeMillis() - 3_000_000L);
        rec.addProperty("reportStatus", 1);
        a.list("tx").add(rec);
        TaixinDataActivity act = (TaixinDataActivity) AppRunner.open(
                new Intent(RuntimeEnvironment.getApplication(), TaixinDataActivity.class).putExtra("type", 1));
        TextView empty = act.findViewById(R.id.tv_empty);
        assertTrue(empty.getText().toString(), AppRunner.waitUntil(() -> "您还没有本地胎心数据哦~".equals(empty.getText().toString()), 5000));
    }

    private static View row(ListView lv) {
        // An exact 480 × 800 measure and layout make the list create its visible rows without a
        // window; getChildAt(0) is null when there are none.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        return lv.getChildAt(0);
    }

    private static String text(View row, int id) {
        // Returns null for a missing row, so the polling lambdas keep waiting instead of throwing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first and clicks every TextView whose text matches, not just the first one.
     * Every call, including the recursive ones, settles 100 ms, so a larger view tree waits
     * longer.
     */
    private static void click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
        }
        AppRunner.settle(100);
    }
}

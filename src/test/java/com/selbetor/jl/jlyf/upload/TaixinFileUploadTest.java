/*
 * Stores a fetal record for a logged-in user, writes random bytes as that record's wave file and
 * runs the upload. It then checks three things: the local DbTaixin row (chunk count, progress,
 * voice status 2), that exactly one txy_save broadcast was sent, and that the server's file under
 * that broadcast's txy equals the bytes.
 */
package com.selbetor.jl.jlyf.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.FetalKit;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbTaixin;
import com.selbetor.jl.jlyf.gen.daohelp.DbTaixinUtil;
import com.selbetor.jl.jlyf.model.FileInfo;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** A wave file goes up in chunks (first alone, middle ones in parallel, last one padded) and the server rebuilds it byte for byte. */
@RunWith(RobolectricTestRunner.class)
public class TaixinFileUploadTest {

    @Test
    public void chunksAreReassembledIntoTheSameFile() throws Exception {
        // 48133 bytes split at 20480 gives 20480 + 20480 + 7173.
        upload(47 * 1024 + 5, 3); // 20 KB chunks: 20 + 20 + 7 KB
    }

    @Test
    public void aFileOfOneChunkGoesUpOnce() throws Exception {
        upload(500, 1);
    }

    private void upload(int length, int chunks) throws Exception {
        FetalKit.login();
        Application app = RuntimeEnvironment.getApplication();
        // The same timestamp names the file, keys the saved record and finds the DB row
        // afterwards.
        long start = 1_700_000_000_000L;
        Taixin t = new Taixin();
        t.setTj(true);
        t.setTjJckssjStamp(start);
        t.setTjJcjssjStamp(start + 1000);
        CommonUtil.saveData(app, t);
        byte[] bytes = new byte[length];
        // Seeded, so every run sends the same bytes.
        new Random(7).nextBytes(bytes);
        File f = new File(app.getCacheDir(), start + ".wav");
        Files.write(f.toPath(), bytes);

        TaixinFileUpload.uploadTest(app, f, "tjy", start, "42", true, new FileInfo());

        // The cusId is the one the login stored.
        DbTaixin db = DbTaixinUtil.qureyDbTaixinByUserAndStartTime(WYSp.getString("cusId", ""), start);
        assertEquals(chunks, db.getCount());
        assertEquals(chunks, db.getProgress());
        assertEquals(2, db.getVoice_status());
        String txy = null;
        int saves = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if ("txy_save".equals(i.getAction())) {
                txy = i.getStringExtra("txy");
                saves++;
            }
        // A second txy_save broadcast would mean the file was reported saved twice.
        assertEquals(1, saves);
        assertArrayEquals(bytes, AppRunner.server().files.get(txy));
    }
}

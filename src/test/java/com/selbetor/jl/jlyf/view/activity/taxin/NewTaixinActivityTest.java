/*
 * Exercises the fetal heart screens with a simulated Bluetooth monitor from FetalKit, fed one
 * second of packets at a time. In the live test, the start button is refused until a nonzero rate
 * arrives. After that, recording collects readings, and saving writes one database row plus a WAV
 * file whose length and header agree with the readings. The replay test stores a record and a
 * silent WAV directly and plays it with a player that reports a 20 s duration. It checks that the
 * on-screen clock and rate follow real time, then opens an audio-less record in
 * TaixinJianhuActivity, where the curve still steps while mAllPlayer stays stopped.
 */
package com.selbetor.jl.jlyf.view.activity.taxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.bridarix.util.FilePathUtils;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.FetalKit;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbTaixin;
import com.selbetor.jl.jlyf.gen.daohelp.DbTaixinUtil;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.TaixinEntity;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinDataActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinJianhuActivity;
import com.taltavel.lmtpdecorder.record.FileRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;

import device.FetalMonitorDevice;

/** Live fetal-heart listening (start gate, recording, local save) and the replay of stored records. */
@RunWith(RobolectricTestRunner.class)
public class NewTaixinActivityTest {

    @Test
    public void listenRecordAndSaveOnlyAfterAHeartbeat() throws Exception {
        FetalKit.login();
        BluetoothDevice d = FetalKit.device("LCFD-77");
        NewTaixinActivity act = AppRunner.launch(NewTaixinActivity.class);
        FetalKit.found(d);
        OutputStream out = FetalKit.toApp(d);
        int[] fhr = new int[8 * 4]; // four readings a second: two silent seconds, then 141, 142, ...
        // Indices 0 to 7 stay 0, and index 8 gets 133 + 8 = 141.
        for (int i = 8; i < fhr.length; i++) fhr[i] = 133 + i;
        FetalMonitorDevice dev = new FetalMonitorDevice(fhr, new int[fhr.length], null);
        TextView txl = act.findViewById(R.id.tv_txl), check = act.findViewById(R.id.btn_check);
        // Seconds 0 and 1 carry only zero rates, and the settle lets them reach the screen before
        // the tap is refused.
        FetalKit.second(out, dev, 0);
        FetalKit.second(out, dev, 1);
        AppRunner.settle(300);
        AppRunner.click(act, R.id.btn_check);
        assertEquals("妈妈，先让设备准备下，接收到我的心跳", ShadowToast.getTextOfLatestToast());
        assertEquals("开始监测", check.getText().toString());

        // Second 2 holds indices 8 to 11, which are 141 to 144, and the display ends on the last
        // of them, 144.
        FetalKit.second(out, dev, 2);
        assertTrue(AppRunner.waitUntil(() -> "144".equals(txl.getText().toString()), 5000));
        AppRunner.click(act, R.id.btn_check);
        assertEquals("结束并保存", check.getText().toString());
        for (int s = 3; s < 8; s++) {
            FetalKit.second(out, dev, s);
            // The last reading of second s is index 4s + 3, so s = 7 gives index 31, which is 133
            // + 31 = 164.
            String v = String.valueOf(fhr[4 * s + 3]);
            assertTrue(AppRunner.waitUntil(() -> v.equals(txl.getText().toString()), 5000));
        }
        AppRunner.click(act, R.id.btn_check);

        Intent list = AppRunner.nextStarted(1000);
        assertEquals(TaixinDataActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("type", 0));
        List<DbTaixin> rows = DbTaixinUtil.queryByUserAndTypeGroupDesc(WYSp.getString("cusId", ""), 1);
        assertEquals(1, rows.size());
        // 164 is the final reading sent, so the saved data runs to the end of the stream.
        assertTrue(rows.get(0).getTxData().contains("\"fhr1\":164"));
        File wav = new File(FilePathUtils.getIntance(act).getDefaultFilePath(), rows.get(0).getStart_time() + ".wav");
        // 44 bytes is the WAV header, and more than 4 × 4000 bytes means more than four seconds of
        // sound.
        assertTrue(wav.length() > 44 + 4 * 4000);
        // four readings for each second of sound (4000 bytes), as the replay reads them
        assertEquals(Math.round((wav.length() - 44) / 4000.0) * 4, rows.get(0).getTxData().split("\"fhr1\"").length - 1);
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            // Offset 40 holds the data chunk size of a canonical WAV header, stored little-endian,
            // hence reverseBytes, and it must equal the length after the header.
            f.seek(40);
            assertEquals(wav.length() - 44, Integer.reverseBytes(f.readInt()));
        }
    }

    @Test
    public void replayPlaysTheWaveAndMovesTheCharts() throws Exception {
        FetalKit.login();
        long start = System.currentTimeMillis() - 3_600_000L;
        // 20 × 4 = 80 samples make a 20-second record, starting an hour ago.
        save(false, start, 20 * 4);
        FileRecord rec = new FileRecord();
        // The WAV is named after the start time, which is how the replay finds start + ".wav".
        rec.prepareWaveFile(new File(FilePathUtils.getIntance(RuntimeEnvironment.getApplication()).getDefaultFilePath()), String.valueOf(start));
        rec.writeWaveData(new byte[20 * 4000]);
        rec.finished();
        // as on a phone: the player knows the file's length, and a call in a wrong state reports an error
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));

        Intent it = new Intent(RuntimeEnvironment.getApplication(), NewTaixinActivity.class)
                .putExtra("his", true).putExtra("startTime", start).putExtra("endTime", start + 20_000);
        NewTaixinActivity tx = (NewTaixinActivity) AppRunner.open(it);
        // The wall clock, not the looper's clock, measures the real time spent playing.
        long played = Clock.systemUTC().millis();
        AppRunner.click(tx, R.id.btn_play);
        MediaPlayer player = field(tx, "player");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(new File(FilePathUtils.getIntance(tx).getDefaultFilePath(), start + ".wav").getPath()),
                shadowOf(player).getDataSource());
        // the curve keeps pace with the sound: it reaches 00:03 of the record (sample 15) once 3 s have played
        TextView time = tx.findViewById(R.id.tv_time);
        assertTrue(time.getText().toString(), AppRunner.waitUntil(() -> "00:03".equals(time.getText().toString()), 8000));
        // At least 3 real seconds have passed, so the curve is paced by the playback and not run
        // ahead of it.
        assertTrue(Clock.systemUTC().millis() - played >= 3000);
        // The stored rate of sample 15 is 100 + 15.
        assertEquals("115", ((TextView) tx.findViewById(R.id.tv_txl)).getText().toString());

        long start4 = start + 600_000L;
        // The second record starts 10 minutes later with 40 samples (10 s), marked tj, and no WAV
        // is written for it, hence the missing-audio toast.
        save(true, start4, 10 * 4);
        it = new Intent(RuntimeEnvironment.getApplication(), TaixinJianhuActivity.class).putExtra("his", true)
                .putExtra("startTime", start4).putExtra("endTime", start4 + 10_000).putExtra("reportStatus", 0);
        TaixinJianhuActivity tj = (TaixinJianhuActivity) AppRunner.open(it);
        assertEquals("未下载音频文件，请返回下载", ShadowToast.getTextOfLatestToast());
        TextView txl = tj.findViewById(R.id.tv_taixin_lv);
        // Before play, the first sample's rate of 100 is shown.
        assertEquals("100", txl.getText().toString());
        TextView jcTime = tj.findViewById(R.id.tv_jiance_time);
        played = Clock.systemUTC().millis();
        AppRunner.click(tj, R.id.btn_play);
        assertTrue(jcTime.getText().toString(), AppRunner.waitUntil(() -> "00:01".equals(jcTime.getText().toString()), 5000));
        assertTrue(Clock.systemUTC().millis() - played >= 1000);
        // After one second the curve shows 107, the rate stored for sample 7.
        assertEquals("107", txl.getText().toString());
        // The curve has moved on even though the whole-record player is not playing.
        assertFalse(((MediaPlayer) field(tj, "mAllPlayer")).isPlaying());
    }

    /** A stored record of n samples, four a second (fhr 100, 101, ...), as the live screens save it. */
    private static void save(boolean tj, long start, int n) {
        List<TaixinEntity> data = new ArrayList<>();
        // Timestamps step by 250 ms from start, so n samples span n / 4 seconds, and the end stamp
        // below is start + n × 250.
        for (int i = 0; i < n; i++) data.add(new TaixinEntity(start + i * 250L, 100 + i, 0, 20));
        Taixin t = new Taixin();
        t.setTj(tj);
        t.setData(data);
        t.setTjJckssjStamp(start);
        t.setTjJcjssjStamp(start + n * 250L);
        CommonUtil.saveData(RuntimeEnvironment.getApplication(), t);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class and not its superclasses, so the
        // named field must be declared on the activity class itself.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}

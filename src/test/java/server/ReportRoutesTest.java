/*
 * Builds a 20-minute record of 1200 samples, one per second, with toco fixed at 20 and fhr given
 * as a function of the sample index, and returns the resultOption that ReportRoutes.interpret
 * gives for it.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.IntUnaryOperator;

import org.junit.Test;

/** The stand-in's NST rule on stored samples: baseline, accelerations (≥ 15 bpm for ≥ 15 s), signal quality. */
public class ReportRoutesTest {

    private static int option(IntUnaryOperator fhr) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", "1");
        rec.addProperty("start", 0L);
        rec.addProperty("end", 1_200_000L);
        JsonArray data = new JsonArray();
        for (int i = 0; i < 1200; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("time", i * 1000L);
            p.addProperty("fhr1", fhr.applyAsInt(i));
            p.addProperty("toco", 20);
            data.add(p);
        }
        rec.add("data", data);
        return ReportRoutes.interpret(new Account("c", "m", "p"), rec, "r").get("resultOption").getAsInt();
    }

    @Test
    public void nstFromBaselineAndAccelerations() {
        // A rise to 160 for 20 s every 240 s gives 1200 / 240 = 5 accelerations and result 1; a
        // single rise gives 3, 10 s rises give 2, and the same rises on a 100 baseline give 2.
        assertEquals(1, option(i -> i % 240 < 20 ? 160 : 140));
        assertEquals(3, option(i -> i < 20 ? 160 : 140));
        assertEquals(2, option(i -> i % 240 < 10 ? 160 : 140));
        assertEquals(2, option(i -> i % 240 < 20 ? 120 : 100));
        // Two samples in every three are 0, which must give result 4.
        assertEquals(4, option(i -> i % 3 == 0 ? 140 : 0));
    }
}

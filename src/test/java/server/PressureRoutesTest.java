/*
 * Checks three static helpers of PressureRoutes: band maps a BMI to its band, range gives the gain
 * range for a BMI at a given week, and checkIndex maps a number to a check-up index.
 */
package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Weight gain against the pre-pregnancy BMI band, as the stand-in computes it for the curve, the table and the warning. */
public class PressureRoutesTest {

    @Test
    public void bandsAndTotalGain() {
        // Each band is {lower BMI, upper BMI, total gain low, total gain high}; 17.5 is below
        // 18.5, so it falls in the first band.
        assertArrayEquals(new double[]{0, 18.5, 12.5, 18}, PressureRoutes.band(17.5), 0);
        assertArrayEquals(new double[]{18.5, 25, 11.5, 16}, PressureRoutes.band(21.5), 0);
        assertArrayEquals(new double[]{25, 30, 7, 11.5}, PressureRoutes.band(27), 0);
        assertArrayEquals(new double[]{30, 50, 5, 9}, PressureRoutes.band(31), 0);
    }

    @Test
    public void weeklyRangeRisesToTheBandTotal() {
        // Week 0 gives no gain and week 40 gives the band totals; weeks between lie between, such
        // as 5.4 to 8.2 at week 25.
        assertArrayEquals(new double[]{0, 0}, PressureRoutes.range(21.5, 0), 0);
        assertArrayEquals(new double[]{0.5, 2}, PressureRoutes.range(21.5, 13), 0);
        assertArrayEquals(new double[]{5.4, 8.2}, PressureRoutes.range(21.5, 25), 0);
        assertArrayEquals(new double[]{11.5, 16}, PressureRoutes.range(21.5, 40), 0);
        assertArrayEquals(new double[]{5, 9}, PressureRoutes.range(33, 40), 0);
    }

    @Test
    public void checkUpOfTheDay() {
        assertEquals(0, PressureRoutes.checkIndex(40));
        assertEquals(4, PressureRoutes.checkIndex(180));
        assertEquals(12, PressureRoutes.checkIndex(290));
    }
}

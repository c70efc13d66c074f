/*
 * Feeds GeoidHeightGrid hand-built byte streams and checks what readGrid leaves in its static
 * fields, then queries interpolate on the decoded grid. Both tests share one static grid, so the
 * loaded flag is set by hand before the lookups and cleared after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EGM96 delta stream behind the exercise elevation: decoding, the closing check, lookups. */
@RunWith(RobolectricTestRunner.class)
public class GeoidHeightGridTest {
    /**
     * 719 rows by 1440 columns of cells between the poles; grid[718][1439] is the last one, and
     * stream writes one byte for each cell after the first two.
     */
    private static final int CELLS = 719 * 1440;

    @After
    public void unload() {
        // Clears the static flag so a grid decoded in one test is not taken as loaded by the next.
        GeoidHeightGrid.loaded = false;
    }

    /** North pole +100 (two-byte delta), first cell back to 0 (two-byte -100), then +5 held to the end. */
    private static byte[] stream(int southDelta) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xC0); out.write(0x64);
        out.write(0xBF); out.write(0x9C);
        out.write(0x45);
        // Cells 2 through CELLS-1 get a zero delta, so every remaining cell keeps the value 5, as
        // grid[718][1439] shows.
        for (int i = 2; i < CELLS; i++) out.write(0x40);
        // South pole: 5 plus southDelta, so -5 gives 0 and -4 gives 1.
        out.write(0x40 + southDelta);
        // A trailing zero delta, so the running total at the end is the south pole's value.
        out.write(0x40);
        return out.toByteArray();
    }

    @Test
    public void deltasAddUpAndTheStreamMustCloseAtZero() throws Exception {
        assertTrue(GeoidHeightGrid.readGrid(new BufferedInputStream(new ByteArrayInputStream(stream(-5)))));
        assertEquals(100, GeoidHeightGrid.poleNorth);
        assertEquals(0, GeoidHeightGrid.grid[0][0]);
        assertEquals(5, GeoidHeightGrid.grid[0][1]);
        assertEquals(5, GeoidHeightGrid.grid[718][1439]);
        assertEquals(0, GeoidHeightGrid.poleSouth);

        // With -4 the total ends at 1 instead of 0, and readGrid returns false.
        assertFalse(GeoidHeightGrid.readGrid(new BufferedInputStream(new ByteArrayInputStream(stream(-4)))));
    }

    @Test
    public void heightsAreHundredthsLookedUpOnTheGridAndInterpolatedBetween() throws Exception {
        GeoidHeightGrid.readGrid(new BufferedInputStream(new ByteArrayInputStream(stream(-5))));
        GeoidHeightGrid.loaded = true;

        // poleNorth is 100 hundredths, which reads as 1.0.
        assertEquals(1.0, GeoidHeightGrid.interpolate(90, 0), 1e-9);
        assertEquals(0.0, GeoidHeightGrid.interpolate(89.74, 0), 1e-9);
        assertEquals(0.05, GeoidHeightGrid.interpolate(89.74, 0.25), 1e-9);
        // away from the two odd values the grid is flat, west longitudes included
        assertEquals(0.05, GeoidHeightGrid.interpolate(21.03, 105.8), 1e-9);
        assertEquals(0.05, GeoidHeightGrid.interpolate(40.7, -73.9), 1e-9);
    }
}

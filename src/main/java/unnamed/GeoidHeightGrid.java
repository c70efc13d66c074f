/*
 * Holds a static geoid height grid at 0.25 degree spacing, decoded from a delta-coded asset, and
 * answers height queries for any latitude and longitude. loadGeoid decodes the asset on the io
 * scheduler through readGrid and sets loaded only when decoding ends as expected; until then every
 * raw lookup returns -32768. A query that lands exactly on a grid node reads the stored value. Any
 * other query builds a neighbourhood with the step methods and uses bicubic interpolation, or
 * bilinear interpolation beside the poles.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Maybe;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.schedulers.Schedulers;

public class GeoidHeightGrid {


    /**
     * Rows run north to south from 89.74 to -89.74; the two poles are kept outside the array, in
     * poleNorth and poleSouth.
     */
    private static final int ROWS = 719;

    private static final int COLUMNS = 1440;

    /**
     * Short data
     */
    public static final short[][] grid = new short[ROWS][COLUMNS];

    public static short poleNorth = 0;

    public static short poleSouth = 0;

    public static boolean loaded = false;

    public static void loadGeoid(Context context) throws IOException {
        // loaded is set only after the background read succeeds, so a call made before then starts
        // another read.
        if (loaded) return;

        // The asset is opened on the calling thread, so a missing file throws IOException here
        // rather than inside the background task.
        InputStream inputStream = context.getAssets().open("egm96-delta.dat");
        Maybe.<Boolean>create(emitter -> {
            boolean init = true;
            try {
                init = init && readGrid(new BufferedInputStream(inputStream));
            } catch (Exception e) {
                Logger2.log("failed to read stream " + e);
                init = false;
            } finally {
                try { inputStream.close(); } catch (IOException ignored) { }
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(init);
                emitter.onComplete();
            }
        })
            .subscribeOn(Schedulers.io())
            .subscribe(new DisposableMaybeObserver<Boolean>() {
                @Override public void onSuccess(Boolean res) {
                    Logger2.log("===> init geo id success: " + res);
                    // loaded takes the value returned by readGrid, so a file that lacks the
                    // expected trailing zero leaves the grid unused.
                    if (res != null) GeoidHeightGrid.loaded = res;
                }
                @Override public void onError(Throwable e) {
                    Logger2.log("===> init geo id error: " + e.getMessage());
                }
                @Override public void onComplete() {
                }
            });
    }

    public static GeoPoint stepWest(GeoPoint p) {
        double phi = p.getLatitude(), lambda = p.getLongitude();
        return new GeoPoint(phi, lambda - 0.25);
    }

    public static GeoPoint stepSouth(GeoPoint p) {
        double phi = p.getLatitude(), lambda = p.getLongitude();
        // The row next to each pole sits at ±89.74 rather than on the 0.25 grid. Stepping
        // therefore moves between ±89.5, ±89.74 and ±90 by exact double matches, and any other
        // latitude moves 0.25.
        if (phi == -89.74)
            phi = -90;
        else if (phi == -89.5)
            phi = -89.74;
        else if (phi == 90)
            phi = 89.74;
        else if (phi == 89.74)
            phi = 89.5;
        else
            phi = phi - 0.25;
        return new GeoPoint(phi, lambda);
    }

    public static double getHeight(double lat, double lon) {
        double h = getRawHeight(lat, lon);
        // Raw values are stored in hundredths, so a raw 1234 gives 12.34, and the no-data value
        // -32768 comes back as -327.68.
        return h / 100.0;
    }

    public static GeoPoint stepEast(GeoPoint p) {
        double lat = p.getLatitude(), lon = p.getLongitude();
        return new GeoPoint(lat, lon + 0.25);
    }

    public static GeoPoint stepNorth(GeoPoint p) {
        double lat = p.getLatitude(), lon = p.getLongitude();
        if (lat == 89.74)
            lat = 90;
        else if (lat == 89.5)
            lat = 89.74;
        else if (lat == -90)
            lat = -89.74;
        else if (lat == -89.74)
            lat = -89.5;
        else
            lat = lat + 0.25;
        return  new GeoPoint(lat, lon);
    }

    public static double interpolate(double lat, double lon) {
        return interpolate(new GeoPoint(lat, lon));
    }

    public static double interpolate(GeoPoint p) {
        double phi = p.getLatitude();
        double lambda = p.getLongitude();
        if (isValidLatitude(phi) && isGridLongitude(lambda))
            return getHeight(phi, lambda);

        // jOff is indexed [east step][north step], with [1][1] as the base point. Column 0 lies
        // one step west, and columns 2 and 3 lie one and two steps east. Row 0 lies one step
        // south, and rows 2 and 3 lie one and two steps north.
        GeoPoint[][] jOff = new GeoPoint[4][4];
        jOff[1][1] = normalize(phi, lambda);
        jOff[1][2] = stepNorth(jOff[1][1]);
        jOff[2][1] = stepEast(jOff[1][1]);
        jOff[2][2] = stepNorth(jOff[2][1]);
        // When the base lies below -89.74, or its north neighbour lies above 89.74, the
        // neighbourhood would cross a pole, so only the four surrounding nodes are used.
        if (!(jOff[1][1].getLatitude() >= -89.74 && jOff[1][2].getLatitude() <= 89.74)) {
            // Bilinear interpolation near the poles

            return bilinearInterpolate(p,
                jOff[1][1], jOff[1][2], jOff[2][1], jOff[2][2]);
        }
        jOff[0][1] = stepWest(jOff[1][1]);
        jOff[0][2] = stepNorth(jOff[0][1]);
        jOff[0][3] = stepNorth(jOff[0][2]);
        jOff[1][3] = stepEast(jOff[0][3]);
        jOff[2][3] = stepEast(jOff[1][3]);
        jOff[2][3] = stepEast(jOff[1][3]);
        jOff[3][3] = stepEast(jOff[2][3]);
        jOff[0][0] = stepSouth(jOff[0][1]);
        jOff[1][0] = stepEast(jOff[0][0]);
        jOff[1][0] = stepEast(jOff[0][0]);
        jOff[2][0] = stepEast(jOff[1][0]);
        jOff[3][0] = stepEast(jOff[2][0]);
        jOff[3][1] = stepNorth(jOff[3][0]);
        jOff[3][2] = stepNorth(jOff[3][1]);
        return bicubicInterpolate(p, jOff);
    }

    // 返回网格上该位置的原始值, 无数据时返回 -32768
    public static short getRawHeight(double lat, double lon) {
        int hi, lo;
        if (!loaded) return -32768;
        if (!isValidLatitude(lat) || !isGridLongitude(lon))
            return -32768;
        if (isPole(lat)) {
            if (lat == 90) return poleNorth;
            return poleSouth;
        }
        // For example, lat 45.25 and lon 10.5 read grid[178][42], since (89.5 - 45.25) / 0.25 + 1
        // = 178 and 10.5 / 0.25 = 42.
        hi = rowIndex(lat);
        lo = columnIndex(lon);
        return grid[hi][lo];
    }

    // 用四个相邻网格点做双线性插值
    public static double bilinearInterpolate(GeoPoint p,
                                              final GeoPoint ll, final GeoPoint ul,
                                              final GeoPoint lr, final GeoPoint ur) {
        // Corners arrive as lower-left, upper-left, lower-right, upper-right. Each corner is
        // weighted by the area of the rectangle opposite it, so a point at the cell centre weights
        // each of the four heights by 0.25.
        GeoPoint[] pts = new GeoPoint[4];
        pts[0] = ll;
        pts[1] = ul;
        pts[2] = lr;
        pts[3] = ur;
        double [] htv = new double[4];
        for (int i = 0; i < 4; ++i) {
            htv[i] = getHeight(pts[i]);
        }
        double lon1 = pts[0].getLongitude(),
            lon2 = pts[3].getLongitude(),
            lat1 = pts[3].getLatitude(),
            lat2 = pts[0].getLatitude();
        // When the cell straddles the 0 meridian, the east edge is read as 360, so the width stays
        // 0.25 instead of -359.75.
        if (lon1 == 359.75 && lon2 == 0)
            lon2 = 360.0;
        double lon0 = p.getLongitude(),
            lat0 = p.getLatitude(),
            dx1 = lon2 - lon0,
            dy1 = lat2 - lat0,
            dx2 = lon0 - lon1,
            dy2 = lat0 - lat1;
        // lat1 is the north edge and lat2 the south edge, so the numerator terms and the
        // denominator both change sign, and the weights stay positive.
        return (htv[0] * dx1 * dy2 + htv[1] * dx1 * dy1 +
                htv[2] * dx2 * dy2 + htv[3] * dx2 * dy1)
            / ((lon2 - lon1) * (lat2 - lat1));
    }

    public static double bicubicInterpolate(GeoPoint p, GeoPoint[][] jOff) {

        double[][] jHeights = new double[4][4];
        for (int j = 0; j < 4; j++)
            for (int i = 0; i < 4; i++) {
                jHeights[j][i] = getHeight(jOff[j][i]);
            }

        double lat0 = jOff[1][1].getLatitude(),
            lon0 = jOff[1][1].getLongitude();
        // f and g are the point's latitude and longitude offsets from the base node, each shifted
        // by 0.25; the division by 1.0 leaves them unchanged.
        double f = (p.getLatitude() - lat0 + 0.25) / 1.0,
            g = (p.getLongitude() - lon0 + 0.25) / 1.0;
        BicubicSolver bicubicSolver = new BicubicSolver(jHeights);
        return bicubicSolver.evaluate(f, g);
    }

    public static GeoPoint normalize(double phia, double lam0) {
        GeoPoint normalized = new GeoPoint(phia, lam0).normalized();
        double q = normalized.getLatitude();
        // Latitudes in the gaps near the poles are moved onto a node row: [89.74, 90) becomes
        // 89.74, below -89.74 becomes -90, and below -89.5 becomes -89.74.
        if (phia >= 89.74 && phia < 90)
            q = 89.74;
        else if (phia < -89.74)
            q = -90;
        else if (phia < -89.5)
            q = -89.74;
        return new GeoPoint(q, normalized.getLongitude());
    }

    public static double getHeight(GeoPoint p) {
        return getHeight(p.getLatitude(), p.getLongitude());
    }

    // 差分编码: 单字节增量, 或最高位为 1 的双字节增量
    public static boolean readGrid(BufferedInputStream f) throws Exception {
        // k counts decoded values. At -1 the value is the north pole; 0 to ROWS*COLUMNS-1 fill the
        // grid row by row; ROWS*COLUMNS is the south pole; and the value after it must be 0 for
        // the method to return true.
        byte jlast = 0;
        int k = -1, j = 0, value = 0;
        boolean ksouth = false;
        byte[] b = new byte[1000];
        int n = f.read(b);
        while (n > 0) {
            for (int l = 0; l < n; ++l) {
                byte h = b[l];
                // Each byte adds a delta to a running value. A byte with the top bit clear adds
                // itself minus 64, so 0x45 adds 5. A byte with the top bit set is held and joined
                // with the next byte into a 16-bit number minus 49152, so 0xC0 0x0A adds 10. j and
                // jlast carry across buffer reads, so a pair split between two reads still
                // decodes.
                if (j != 0) {
                    value += ((jlast & 255) << 8 | h & 255) - 49152;
                    j = 0;
                } else if ((h & 128) == 0) {
                    value += (h & 255) - 64;
                } else j = 1;
                if (j == 0) {
                    if (k < 0) {
                        poleNorth = (short) value;
                    } else if (k == ROWS * COLUMNS) {
                        poleSouth = (short) value;
                    } else if (k == ROWS * COLUMNS + 1) {
                        if (value == 0) ksouth = true;
                        else Logger2.log("Offset is not 0 at southpole "
                            + (k / COLUMNS) + " " + (k % COLUMNS) + " "
                            + value + " " + h);
                    } else if (k > ROWS * COLUMNS) {
                        ksouth = false;
                        Logger2.log("Unexpected data "
                            + (k / COLUMNS) + " " + (k % COLUMNS) + " "
                            + value + " " + h);
                    } else {
                        grid[k / COLUMNS][k % COLUMNS] = (short) value;
                    }
                    ++k;
                }
                jlast = h;
            }
            n = f.read(b);
        }
        return ksouth;
    }

    public static boolean isValidLatitude(double lat) {
        if (!isLatitudeInRange(lat)) return false;
        if (isPole(lat)) return true;
        if (lat == 89.74 || lat == -89.74) return true;
        // Between ±89.5, only multiples of 0.25 are nodes, so 45.25 is valid while 45.3 and 89.75
        // are not.
        if (lat <= 89.5 && lat >= -89.5)
            return lat / 0.25 == Math.round(lat / 0.25);
        return false;
    }

    public static boolean isPole(double lat) {
        return lat == 90 || lat == -90;
    }

    public static boolean isLatitudeInRange(double x) {
        return x >= -90 && x <= 90;
    }

    public static boolean isValidLongitude(double lon) {
        return lon >= 0 && lon <= 359.75;
    }

    public static boolean isGridLongitude(double lon) {
        if (!isValidLongitude(lon))
            return false;
        return lon / 0.25 == Math.round(lon / 0.25);
    }

    public static int rowIndex(double lat) {
        if (lat == 89.74)
            return 0;
        else if (lat == -89.74)
            return ROWS - 1;
        // Row 1 is 89.5, so latitude 0 maps to row 359 and -89.5 to row 717; the cast drops any
        // fraction.
        return (int)((89.5 - lat) / 0.25) + 1;
    }

    public static int columnIndex(double lon) {
        return (int) (lon / 0.25);
    }

}

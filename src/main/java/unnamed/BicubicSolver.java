package unnamed;

/**
 * Bicubic interpolation over a 4x4 block of grid heights 0.25 degree apart. heights[east][north];
 * evaluate takes degrees north and east of the block's south-west sample.
 */
public class BicubicSolver {
    private static final double STEP = 0.25;
    private final double[][] heights;

    public BicubicSolver(double[][] heights) {
        this.heights = heights;
    }

    public double evaluate(double north, double east) {
        double[] column = new double[4];
        for (int j = 0; j < 4; j++) {
            column[j] = cubic(heights[j], north / STEP);
        }
        return cubic(column, east / STEP);
    }

    /** Lagrange cubic through (0,v0) .. (3,v3), evaluated at t. */
    private static double cubic(double[] v, double t) {
        return -v[0] * (t - 1) * (t - 2) * (t - 3) / 6
                + v[1] * t * (t - 2) * (t - 3) / 2
                - v[2] * t * (t - 1) * (t - 3) / 2
                + v[3] * t * (t - 1) * (t - 2) / 6;
    }
}

/*
 * Stores a piecewise-linear curve of magnitudes over sorted times and turns it into a periodic
 * wave. addPoint inserts samples in order, and normalize rescales the magnitudes and fills
 * cumulativeArea. Only after that can getPosition integrate the curve into a phase. getDerivative
 * maps that phase to a shape chosen by waveType, getValue mostly returns that shape's slope, and
 * getPeriod interpolates the curve itself.
 */
package unnamed;

import java.util.Arrays;

public class WaveSpline {

    /**
     * These are parallel arrays kept sorted by time; after normalize, cumulativeArea[i] holds the
     * area under the curve from times[0] to times[i].
     */
    public float[] magnitudes = new float[0];
    public double[] times = new double[0];
    public int waveType;
    public double twoPI = Math.PI * 2;
    public double[] cumulativeArea;

    public void setWaveType(int shape) {
        waveType = shape;
    }

    public double getPosition(double pos) {

        double alpha;
        if (pos < 0) {
            alpha = 0;
        } else if (pos > 1) {
            alpha = 1;
        } else {
            alpha = pos;
        }
        // An exact hit returns the stored area; a miss yields -(insertion point) - 1, which is
        // decoded below into i, the right end of the segment.
        int index = Arrays.binarySearch(times, alpha);
        if (index > 0) {
            return cumulativeArea[index];
        }
        if (index == 0) {
            return 0;
        }
        int i = -index - 1;
        int startPos = i - 1;
        double startMag = magnitudes[i - 1];
        double time = times[i];
        double stTime = times[i - 1];
        double diff = magnitudes[i] - magnitudes[i - 1];
        double diff1 = time - stTime;
        double diffPx = diff / diff1;
        double area = cumulativeArea[startPos];
        double part1 = startMag - diffPx * times[startPos];
        // Integrates the line startMag + diffPx * (t - stTime) from stTime to alpha. Example:
        // times {0, 1}, magnitudes {2, 2}, alpha 0.5 gives slope 0, part1 2, and area 0 + 2 * 0.5
        // = 1.
        double quadratic = diffPx * (alpha * alpha - stTime * stTime) / 2;
        return area + part1 * (alpha - times[i - 1]) + quadratic;
    }

    public double getPeriod(double pos) {
        // Clamping just inside 0 and 1 keeps the search off the exact end points; the result is
        // the magnitude linearly interpolated at pos.
        if (pos <= 0) {
            pos = 1E-5;
        } else if (pos >= 1) {
            pos = 0.999999;
        }
        int index = Arrays.binarySearch(times, pos);
        if (index > 0) {
            return magnitudes[index];
        }
        if (index == 0) {
            return 0;
        }
        int i = -index - 1;
        double startMag = magnitudes[i - 1];
        double time = times[i];
        double stTime = times[i - 1];
        double diff = magnitudes[i] - magnitudes[i - 1];
        double diff1 = time - stTime;
        double diffPx = diff / diff1;
        return startMag - diffPx * times[i - 1] + pos * diffPx;
    }

    public double getValue(double position) {
        // Cases 0 to 5 return the slope of the matching getDerivative shape, with getPeriod as the
        // rate at which the phase grows; for case 0 that is 2π · magnitude · cos(2π · phase).
        switch (waveType) {
            case 0:
            default:
                return twoPI
                        * getPeriod(position)
                        * Math.cos(twoPI * getPosition(position));
            case 1:
                return 0;
            case 2:
                return getPeriod(position)
                        * 4
                        * Math.signum((getPosition(position) * 4 + 3) % 4 - 2);
            case 3:
                return getPeriod(position) * 2;
            case 4:
                return -getPeriod(position) * 2;
            case 5:
                return -twoPI
                        * getPeriod(position)
                        * Math.sin(twoPI * getPosition(position));
            case 6:
                return getPeriod(position)
                        * 4
                        * (((getPosition(position) * 4 + 2) % 4) - 2);

        }
    }

    public double getDerivative(double position) {
        // The phase from getPosition drives a shape with period 1: sine, square, triangle, rising
        // sawtooth, falling sawtooth, cosine, or a curve built from 1 - x².
        switch (waveType) {
            case 0:
            default:
                return Math.sin(twoPI * getPosition(position));
            case 1:
                return Math.signum(0.5 - (getPosition(position) % 1));
            case 2:
                double v = (getPosition(position) * 4 + 1) % 4;
                return 1 - Math.abs(v - 2);
            case 3:
                return ((getPosition(position) * 2 + 1) % 2) - 1;
            case 4:
                return 1 - (getPosition(position) * 2 + 1) % 2;
            case 5:
                return Math.cos(twoPI * getPosition(position));
            case 6: {
                double x = 1 - Math
                        .abs(((getPosition(position) * 4) % 4) - 2);
                return 1 - x * x;
            }
        }
    }

    public String toString() {
        return "pos =" + Arrays.toString(times) + " period=" + Arrays.toString(magnitudes);
    }

    public void addPoint(double pos, float period) {
        int len = magnitudes.length + 1;
        int insertionPosition = Arrays.binarySearch(times, pos);
        if (insertionPosition < 0) {
            insertionPosition = -insertionPosition - 1;
        }
        times = Arrays.copyOf(times, len);
        magnitudes = Arrays.copyOf(magnitudes, len);
        // cumulativeArea is reset to zeros here, so normalize must run again before getPosition
        // returns areas.
        cumulativeArea = new double[len];

        System.arraycopy(times, insertionPosition,
                times, insertionPosition + 1,
                len - insertionPosition - 1);
        System.arraycopy(magnitudes, insertionPosition,
                magnitudes, insertionPosition + 1,
                len - insertionPosition - 1);

        times[insertionPosition] = pos;
        magnitudes[insertionPosition] = period;
    }

    public void normalize() {
        double arg = 0;
        for (int i = 0; i < magnitudes.length; i++) {
            arg += magnitudes[i];
        }
        double numIntegrations = 0;
        for (int i = 1; i < magnitudes.length; i++) {
            float h = (magnitudes[i - 1] + magnitudes[i]) / 2;
            double dx = times[i] - times[i - 1];
            numIntegrations += h * dx;
        }
        // Scaling every magnitude by arg / area makes the new trapezoid area equal the old sum of
        // magnitudes. Example: times {0, 1} with magnitudes {1, 1} give arg 2 and area 1, so the
        // magnitudes become {2, 2} and cumulativeArea becomes {0, 2}.
        for (int i = 0; i < magnitudes.length; i++) {
            magnitudes[i] = (float) (magnitudes[i] * (arg / numIntegrations));
        }
        cumulativeArea[0] = 0;
        for (int i = 1; i < magnitudes.length; i++) {
            double h = (magnitudes[i - 1] + magnitudes[i]) / 2;
            double dx = times[i] - times[i - 1];
            cumulativeArea[i] = cumulativeArea[i - 1] + h * dx;
        }
    }
}

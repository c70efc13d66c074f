package unnamed;

/**
 * Keeps the running sum and count of added values.
 */
public class RunningAverage {
    public int count;
    public float sum;
    public void add( float x ) {
        sum += x;
        count++;
        // Prevent overflow by scaling the sum and count back after reaching a critical point.
        if( count == Integer.MAX_VALUE ) {
            sum /= 2.0F;
            count /= 2;
        }
    }
}

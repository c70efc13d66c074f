/*
 * Holds a buffer capacity and an enabled flag; the no-argument constructor gives capacity 200 with
 * the buffer enabled.
 */
package unnamed;

/**
 * Buffer configuration.
 */
public class BufferConfig {
    public int capacity;
    public boolean enabled = true;

    public BufferConfig() {
        this.capacity = 200;
        this.enabled = true;
    }

    public BufferConfig(int capacity, boolean enabled) {
        this.capacity = capacity;
        this.enabled = enabled;
    }
}

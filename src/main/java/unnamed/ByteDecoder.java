/*
 * Builds one shared instance lazily under the class lock; decode runs bytes through
 * ByteCodec.decode and makes a String.
 */
package unnamed;

public class ByteDecoder {
    public static ByteDecoder instance;

    public static ByteDecoder getInstance() {
        synchronized (ByteDecoder.class) {
            if (instance == null) {
                instance = new ByteDecoder();
            }
        }
        return instance;
    }

    public String decode(byte[] value) {
        // new String(byte[]) uses the platform default charset.
        return new String(ByteCodec.decode(value));
    }
}

/*
 * Buffers bytes written to a wrapped OutputStream in an array borrowed from a BufferPool, and
 * passes them on when the array fills or on flush. When nothing is pending, a write at least as
 * long as the array goes straight through. close flushes, closes the wrapped stream, then hands
 * the array back to the pool.
 */
package unnamed;

import static java.lang.Math.min;
import static java.lang.System.arraycopy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Helper class that writes to the given {@link OutputStream}.
 */
public final class PooledBufferedOutputStream extends OutputStream {
    public final OutputStream out;
    /**
     * Taken from pool in the constructor and set to null once it has been returned.
     */
    public byte[] buffer;
    public BufferPool pool;
    /**
     * Count of pending bytes at the start of buffer, from 0 up to buffer.length.
     */
    public int position;

    public PooledBufferedOutputStream(OutputStream out, BufferPool arrayPool) {
        this(out, arrayPool, 64 * 1024);
    }

    public PooledBufferedOutputStream(OutputStream out, BufferPool pool, int bufferSize) {
        this.out = out;
        this.pool = pool;
        buffer = pool.get(bufferSize, byte[].class);
    }

    @Override public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override public void write(byte[] buffer, int offset, int length) throws IOException {
        int srcPosition = 0;
        int srcRemaining;
        do {
            srcRemaining = length - srcPosition;
            int srcOffset = offset + srcPosition;
            // Copies into the array when bytes are pending or the rest is smaller than the array.
            // Example with a 64 KiB array holding 10 KiB: a 100 KiB write copies 54 KiB, flushes,
            // then copies the last 46 KiB. With an empty array, the same write goes straight to
            // out.
            if (position != 0 || srcRemaining < this.buffer.length) {
                int bytesToCopy = min(srcRemaining, this.buffer.length - position);
                arraycopy(buffer, srcOffset, this.buffer, position, bytesToCopy);
                position += bytesToCopy;
                srcPosition += bytesToCopy;
                flushIfFull();
            } else {
                out.write(buffer, srcOffset, srcRemaining);
                return;
            }
        } while (srcPosition < length);
    }

    @Override public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }
        release();
    }

    public final void release() {
        // The null check means a second call does not put the same array into the pool twice.
        if (buffer != null) {
            pool.put(buffer);
            buffer = null;
        }
    }

    @Override public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    public final void flushBuffer() throws IOException {
        if (position > 0) {
            out.write(buffer, 0, position);
            position = 0;
        }
    }

    // Do not allow for extra flushes.
    public final void flushIfFull() throws IOException {
        // Flushing exactly at capacity keeps position below buffer.length between calls, which the
        // index in write(int) relies on.
        if (position == buffer.length) {
            flushBuffer();
        }
    }

    @Override public void write(int oneByte) throws IOException {
        // Only the low 8 bits of oneByte are stored.
        buffer[position++] = (byte) oneByte;
        flushIfFull();
    }
}

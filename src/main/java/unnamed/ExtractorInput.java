/*
 * Reading operations over an input: bulk and single reads, a deprecated skip, the current
 * Position, and reads into a ReadTarget.
 */
package unnamed;

import java.io.IOException;

public interface ExtractorInput {
    public  int read(final byte[] buffer, int offset, int readLength) throws IOException;
    @Deprecated
    public  boolean skipFully(int length) throws IOException;
    public  int read() throws IOException;
    public  Position getPosition();
    public  int readIntoTarget(ReadTarget target) throws IOException;

}

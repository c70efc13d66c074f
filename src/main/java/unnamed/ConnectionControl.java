/*
 * Lets a caller attach a connection request and a release-trigger listener.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface ConnectionControl {

    void setConnectionRequest(ConnectionRequest request) throws IOException;

    void setReleaseTrigger(StreamListener listener) throws IOException;

}

/*
 * Makes a layering socket factory usable through the layered-factory interface. The same factory
 * goes to the base class and into a field. Each layered-socket request is forwarded to that
 * factory's four-argument createSocket.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Wrapper class that adapts a {@link LayeringSocketFactory}
 * to a {@link LayeredSocketFactory2}.
 */
@Deprecated
public class LegacyLayeredSocketFactory
    extends SocketFactoryBase
    implements LayeredSocketFactory2 {

    public final LayeringSocketFactory socketFactory;

    public LegacyLayeredSocketFactory(final LayeringSocketFactory socketFact) {
        super(socketFact);
        socketFactory = socketFact;
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target,
            int port, ConnectionParams context)
            throws IOException, UnknownHostException {
        // The connection params are not passed on, and every call sends the fixed true flag as the
        // last argument.
        return socketFactory.createSocket(socket, target, port, true);
    }

}

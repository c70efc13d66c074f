/*
 * Deprecated extension of SocketConnector that adds one method for building a socket on top of an
 * existing socket.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public interface LayeredSocketFactory extends SocketConnector {

    Socket createSocket(
            Socket socket,
            String host, int port,
            boolean autoClose)
            throws IOException, UnknownHostException;

}

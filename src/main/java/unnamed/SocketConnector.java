/*
 * Declares a deprecated contract for creating sockets, connecting them to a host and port with an
 * optional local address and port under ConnectionParams, and telling whether a socket is secure.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

@Deprecated
public interface SocketConnector {

    boolean isSecure(Socket socket) throws IllegalArgumentException;

    Socket createSocket() throws IOException;

    Socket connectSocket(
            final Socket sock,
            final String host, final int port,
            final InetAddress localAddress, final int localPort,
            final ConnectionParams params) throws IOException, UnknownHostException,
            ConnectTimeoutException;

}

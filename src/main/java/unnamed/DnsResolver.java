package unnamed;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Maps a host name to one address. Lookup failures are thrown as IOException.
 */
@Deprecated
public interface DnsResolver {

    /**
     * Resolves the given host name to an address.
     */
    InetAddress resolve(String host) throws IOException;

}

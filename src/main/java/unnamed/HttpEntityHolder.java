/*
 * A message that carries a replaceable entity and connection details.
 */
package unnamed;

public interface HttpEntityHolder extends HttpMessage {

    HttpEntity getEntity();

    void setEntity(HttpEntity entity);

    ConnectionInfo getConnectionInfo();

}

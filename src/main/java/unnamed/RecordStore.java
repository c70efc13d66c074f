/*
 * Contract for reading, storing and deleting AuthCredentials keyed by HttpTarget.
 */
package unnamed;

public interface RecordStore {

    AuthCredentials get(HttpTarget httpTarget);

    void put(HttpTarget httpTarget, AuthCredentials authCredentials);

    void remove(HttpTarget httpTarget);

}

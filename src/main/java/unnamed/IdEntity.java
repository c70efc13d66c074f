/*
 * Entity subtype keyed by ID that adds no members.
 */
package unnamed;

public interface IdEntity<ID> extends Entity<ID> {

}

package unnamed;

/**
 * Each descriptor is linked to another one through getParent.
 */
public interface TypeDescriptor {
	/**
	 * The described class.
	 */
	Class<?> getTargetClass();

	/**
	 * The parent descriptor.
	 */
	TypeDescriptor getParent();

	/**
	 * Members of this type.
	 */
	MemberDescriptor[] getMembers();
}

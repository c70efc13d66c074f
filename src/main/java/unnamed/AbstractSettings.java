package unnamed;

/**
 * Typed accessors for longs, ints and booleans, built on the untyped value
 * lookup {@code b(String)} and store {@code a(String, Object)}.
 */
@Deprecated
public abstract class AbstractSettings implements fb2 {

	@Override
	public long a(String key, long def) {
		Object l = b(key);
		return l == null ? def : (Long) l;
	}

	@Override
	public fb2 b(String key, long val) {
		a(key, Long.valueOf(val));
		return this;
	}

	@Override
	public boolean c(String key) {
		return b(key, false);
	}

	@Override
	public int b(String key, int def) {
		Object v = b(key);
		return v == null ? def : (Integer) v;
	}

	@Override
	public fb2 a(String key, int val) {
		a(key, Integer.valueOf(val));
		return this;
	}

	@Override
	public fb2 a(String key, boolean val) {
		a(key, val ? Boolean.TRUE : Boolean.FALSE);
		return this;
	}

	@Override
	public boolean b(String key, boolean val) {
		Object v = b(key);
		return v == null ? val : (Boolean) v;
	}

	@Override
	public boolean a(String key) {
		return !b(key, false);
	}

}

/*
 * Maps long keys to objects through two parallel arrays kept in ascending key order, where only
 * the first size slots count and lookups use binary search. Deleting marks a slot with the DELETED
 * sentinel and sets garbage instead of shifting. gc compacts lazily, before index-based reads,
 * size and growth. append has a fast path for keys above the last one and otherwise falls back to
 * put.
 */
package unnamed;

public class LongSparseArray<E> implements Cloneable {
    /**
     * Sentinel compared by identity; get never returns it.
     */
    public static final Object DELETED = new Object();
    public long[] keys;
    /**
     * True while DELETED marks may remain among the first size slots.
     */
    public boolean garbage = false;
    /**
     * Used slots, counting DELETED ones until gc runs.
     */
    public int size;
    public Object[] values;

    public LongSparseArray() {
        this(10);
    }

    /**
     * Capacity 0 uses shared empty arrays that the first insert replaces; other sizes are rounded
     * by idealLongArraySize.
     */
    public LongSparseArray(int initialCapacity) {
        if (initialCapacity == 0) {
            this.keys = ArrayHelpers.EMPTY_LONGS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            int capacity = ArrayHelpers.idealLongArraySize(initialCapacity);
            this.keys = new long[capacity];
            this.values = new Object[capacity];
        }
    }

    @Override
    public LongSparseArray<E> clone() {
        try {
            // Both arrays are copied, so inserts into the clone leave the original alone, but the
            // stored values themselves are shared.
            LongSparseArray<E> clone = (LongSparseArray<E>) super.clone();
            clone.keys = (long[]) this.keys.clone();
            clone.values = (Object[]) this.values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public E get(long key) {
        return get(key, null);
    }

    /**
     * No gc is needed here, because deleted slots keep their keys and the order still holds; a
     * DELETED slot counts as missing.
     */
    public E get(long key, E valueIfKeyNotFound) {
        int index = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            Object[] currentValues = this.values;
            if (currentValues[index] != DELETED) {
                return (E) currentValues[index];
            }
        }
        return valueIfKeyNotFound;
    }

    @Deprecated
    public void remove(long key) {
        delete(key);
    }

    /**
     * Only marks the slot, so the key keeps its place and a later put of a nearby key can reuse
     * it.
     */
    public void delete(long key) {
        int index = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            Object[] currentValues = this.values;
            if (currentValues[index] != DELETED) {
                currentValues[index] = DELETED;
                this.garbage = true;
            }
        }
    }

    /**
     * Values are nulled to drop references, while keys are left because size 0 hides them;
     * capacity is kept.
     */
    public void clear() {
        int count = this.size;
        Object[] currentValues = this.values;
        for (int i = 0; i < count; i++) {
            currentValues[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    /**
     * A key not above the last one goes through put to keep the order. Example: with keys 3 and 7,
     * append 5 is inserted at index 1, while append 9 goes straight to index 2.
     */
    public void append(long key, E value) {
        int count = this.size;
        if (count != 0 && key <= this.keys[count - 1]) {
            put(key, value);
            return;
        }
        // Compacting only when full frees slots before the arrays have to grow.
        if (this.garbage && this.size >= this.keys.length) {
            gc();
        }
        int length = this.size;
        if (length >= this.keys.length) {
            int capacity = ArrayHelpers.idealLongArraySize(length + 1);
            long[] newKeys = new long[capacity];
            Object[] newValues = new Object[capacity];
            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, newValues, 0, this.values.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        this.keys[length] = key;
        this.values[length] = value;
        this.size = length + 1;
    }

    public void put(long key, E value) {
        int index = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            // An existing key is overwritten, even when its slot was marked DELETED.
            this.values[index] = value;
            return;
        }
        // a negative search result encodes the insertion point as its complement
        int insertAt = ~index;
        // A deleted slot at the insertion point is reused, because the new key lies between its
        // neighbours. Example: with keys 2, 5 and 9 where 5 is deleted, put 4 lands at index 1 and
        // gives 2, 4, 9.
        if (insertAt < this.size) {
            Object[] currentValues = this.values;
            if (currentValues[insertAt] == DELETED) {
                this.keys[insertAt] = key;
                currentValues[insertAt] = value;
                return;
            }
        }
        if (this.garbage && this.size >= this.keys.length) {
            gc();
            // gc shifts entries, so the insertion point is searched again.
            insertAt = ~ArrayHelpers.binarySearch(this.keys, this.size, key);
        }
        int length = this.size;
        if (length >= this.keys.length) {
            int capacity = ArrayHelpers.idealLongArraySize(length + 1);
            long[] newKeys = new long[capacity];
            Object[] newValues = new Object[capacity];
            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, newValues, 0, this.values.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        int count = this.size;
        // Shifts the tail right by one slot to open insertAt.
        if (count - insertAt != 0) {
            long[] currentKeys = this.keys;
            int next = insertAt + 1;
            System.arraycopy(currentKeys, insertAt, currentKeys, next, count - insertAt);
            Object[] currentValues = this.values;
            System.arraycopy(currentValues, insertAt, currentValues, next, this.size - insertAt);
        }
        this.keys[insertAt] = key;
        this.values[insertAt] = value;
        this.size++;
    }

    public int size() {
        // size, keyAt and valueAt compact first, so indices 0 to size-1 refer to live entries
        // only.
        if (this.garbage) {
            gc();
        }
        return this.size;
    }

    public long keyAt(int index) {
        if (this.garbage) {
            gc();
        }
        return this.keys[index];
    }

    public E valueAt(int index) {
        if (this.garbage) {
            gc();
        }
        return (E) this.values[index];
    }

    public int indexOfKey(long key) {
        if (this.garbage) {
            gc();
        }
        // A negative result is the complement of the insertion point, as put decodes it.
        return ArrayHelpers.binarySearch(this.keys, this.size, key);
    }

    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop sees only live entries; a value that is this map
        // prints a placeholder instead of recursing.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            E value = valueAt(i);
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Marks the raw slot at index; unlike keyAt, it does not compact first.
     */
    public void removeAt(int index) {
        Object[] currentValues = this.values;
        if (currentValues[index] != DELETED) {
            currentValues[index] = DELETED;
            this.garbage = true;
        }
    }

    // compacts the arrays by dropping entries marked as deleted
    public final void gc() {
        int count = this.size;
        long[] currentKeys = this.keys;
        Object[] currentValues = this.values;
        int target = 0;
        // Moves live entries toward the front in order and nulls the vacated values. Example: a,
        // DELETED, b, DELETED, c with size 5 becomes a, b, c with size 3.
        for (int source = 0; source < count; source++) {
            Object value = currentValues[source];
            if (value != DELETED) {
                if (source != target) {
                    currentKeys[target] = currentKeys[source];
                    currentValues[target] = value;
                    currentValues[source] = null;
                }
                target++;
            }
        }
        this.garbage = false;
        this.size = target;
    }
}

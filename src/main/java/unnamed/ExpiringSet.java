package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Set ordered by ExpiryComparator. Every access to items holds the read or write lock.
 */
public class ExpiringSet implements ExpirableCollection, Serializable {
    public static final long serialVersionUID = -7581093305228232025L;

    public final TreeSet<Expirable> items = new TreeSet<>(new ExpiryComparator());
    public transient ReadWriteLock lock = new ReentrantReadWriteLock();

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // The lock is transient, so it is null after deserialization until recreated here.
        lock = new ReentrantReadWriteLock();
    }

    @Override
    public void update(Expirable expirable) {
        // A null argument is ignored without taking the lock.
        if (expirable != null) {
            lock.writeLock().lock();
            try {
                // Removing first lets one call both refresh and drop an item. An item already
                // expired at call time ends up absent.
                items.remove(expirable);
                Date now = new Date();
                if (!expirable.isExpiredAt(now)) {
                    // still valid
                    items.add(expirable);
                }
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Convenience toString method.
     */
    @Override
    public String toString() {
        lock.readLock().lock();
        try {
            return items.toString();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Method to get a snapshot of the contents of this collection at this point
     * in time. This list is independent of this collection (ie, further changes
     * to this collection will not be reflected in the returned list, nor will
     * changes to the list be reflected in the collection).
     *
     * @return a list of all items in the collection.
     */
    @Override
    public List<Expirable> getAll() {
        lock.readLock().lock();
        try {
            // Copy is made under the read lock and keeps comparator order.
            List<Expirable> copy = new ArrayList<>(items);
            return copy;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Removes all expired items from the collection.
     *
     * @param now the date to use as "now" for comparisons
     *
     * @return true iff the collection changed
     */
    @Override
    public boolean removeExpired(Date now) {
        // A null time changes nothing and skips locking.
        if (now == null) {
            return false;
        }
        boolean changed = false;
        lock.writeLock().lock();
        try {
            // Deletion goes through the iterator so the TreeSet can be modified during traversal.
            Iterator<Expirable> itr = items.iterator();
            while (itr.hasNext()) {
                Expirable next = itr.next();
                if (next.isExpiredAt(now)) {
                    // it's expired
                    itr.remove();
                    changed = true;
                }
            }
            return changed;
        } finally {
            lock.writeLock().unlock();
        }
    }
}

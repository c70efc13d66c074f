package unnamed;

import java.util.Iterator;

/**
 * Iterator over {@link Element} objects.
 */
public interface ElementIterator extends Iterator<Object> {
    /**
     * @return <code>true</code> if the iterator contains more elements.
     */
    @Override
    boolean hasNext();

    /**
     * The <code>nextElement</code> method returns the next
     * {@link Element} in the iterator
     * @return the next element.
     */
    Element nextElement();

}

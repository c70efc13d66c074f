/*
 * Copies an object by calling its public clone method through reflection, so a generic reference
 * can be cloned. Null input returns null. A non-Cloneable object, or a clone that throws
 * CloneNotSupportedException, ends in that checked exception; other failures become errors.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 物件工具集
 */
public class CloneUtil {

    /**
     * 將ref指到的物件做 clone
     */
    public static <T> T cloneObject(T ref) throws CloneNotSupportedException {
        Class<?> types = null;
        if (ref == null)
            return null;

        if (!(ref instanceof Cloneable)) {
            throw new CloneNotSupportedException();
        }
        types = ref.getClass();

        Method method = null;
        try {
            // getMethod finds only public methods, so a class that keeps Object's protected clone
            // ends in NoSuchMethodError here.
            method = types.getMethod("clone");
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(e.getMessage());
        }

        try {
            @SuppressWarnings("unchecked")
            T obj = (T) method.invoke(ref);
            return obj;
        } catch (InvocationTargetException e) {
            // The cause is unwrapped so that only the clone's own CloneNotSupportedException
            // reaches the caller as a checked exception.
            Throwable targetException = e.getCause();
            if (targetException instanceof CloneNotSupportedException) {
                throw (CloneNotSupportedException) targetException;
            } else {
                throw new Error("Unexpected exception", targetException);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

}

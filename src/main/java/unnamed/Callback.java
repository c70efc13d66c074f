/*
 * Callback contract for integer progress updates and one completion signal.
 */
package unnamed;

public interface Callback {
    void onProgress(int progress);
    void onComplete();
}

/*
 * Minimal queue contract: offer adds an element, and poll removes one and may throw.
 */
package app.queue;

public interface Queue<T> {
    boolean offer(T element);

    T poll() throws Exception;

    void clear();

    boolean isEmpty();
}

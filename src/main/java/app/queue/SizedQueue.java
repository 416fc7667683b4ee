package app.queue;

/**
 * Extends Queue<Object>, so T does not constrain offered elements.
 */
public interface SizedQueue<T> extends bt.b_2, Queue<Object> {
    int size();
}

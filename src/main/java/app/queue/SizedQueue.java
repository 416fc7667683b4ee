/*
 * Extends Queue<Object> whatever T is, and adds size() and RxJava disposal.
 */
package app.queue;

public interface SizedQueue<T> extends io.reactivex.disposables.Disposable, Queue<Object> {
    int size();
}

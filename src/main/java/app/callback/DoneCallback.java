/*
 * Single-method callback signalling that some piece of work has finished.
 */
package app.callback;

public interface DoneCallback
{
    void onDone();
}

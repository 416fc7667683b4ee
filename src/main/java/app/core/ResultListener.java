/*
 * A callback that receives either a result code with its message, or an error string.
 */
package app.core;

public interface ResultListener {
    void onResult(int code, String message);

    void onError(String error);
}

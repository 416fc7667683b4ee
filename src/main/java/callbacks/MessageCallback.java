/*
 * Callback that receives a sent message string together with a slug string.
 */
package callbacks;

public interface MessageCallback {
    void onMessageSent(String message, String slug);
}

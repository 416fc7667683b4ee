/*
 * Callback receiving a key string together with a boolean state.
 */
package app.scrolls.feed;

public interface KeyStateCallback {
    void onKeyChanged(String key, boolean state);
}

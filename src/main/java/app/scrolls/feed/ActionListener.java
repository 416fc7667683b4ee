/*
 * A single no-argument callback that runs one action.
 */
package app.scrolls.feed;

public interface ActionListener {
    void onAction();
}

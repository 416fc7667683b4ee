/*
 * Callback notified when a tag is added along with an image string, or when one is removed.
 */
package app.feed;

public interface TagCallback {
    void onTagAdded(String tag,String image);
    void onTagRemoved(String item);
}

/*
 * Callback that receives a created post's title, description, tags, category, two paths and a time
 * value.
 */
package app.feed;

import java.util.ArrayList;

public interface PostCallback {
    void onPostCreated(String title, String description, ArrayList<String> selectedTags, String category, String path, String imagePath, int time);

}

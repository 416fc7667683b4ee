package com.jalrivan.app.views.homenew;

import com.jalrivan.app.api.Post;

import java.util.Comparator;

/**
 * Sorts posts newest first by createdDateTime. Posts with a null date sort after all dated posts.
 */
public final class CreatedDateDescComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Post post2 = (Post) obj2;
        Post post = (Post) obj;
        if (post.getCreatedDateTime() == null || post2.getCreatedDateTime() == null) {
            if (post.getCreatedDateTime() == post2.getCreatedDateTime()) {
                return 0;
            }
            return post.getCreatedDateTime() == null ? 1 : -1;
        }
        return post2.getCreatedDateTime().compareTo(post.getCreatedDateTime());
    }
}

package com.jalrivan.app.views.homenew;

import com.jalrivan.app.api.Post;

import java.util.Comparator;

/**
 * Sorts posts newest first by createdDateTime. Posts with a null date sort after all dated posts.
 */
public final class PostRecencyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Post post2 = (Post) obj2;
        Post post = (Post) obj;
        if (post.getCreatedDateTime() == null || post2.getCreatedDateTime() == null) {
            return (post.getCreatedDateTime() == null ? 1 : 0) - (post2.getCreatedDateTime() == null ? 1 : 0);
        }
        return post2.getCreatedDateTime().compareTo(post.getCreatedDateTime());
    }
}

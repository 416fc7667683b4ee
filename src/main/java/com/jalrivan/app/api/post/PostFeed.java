/*
 * Holds a page of posts as Gson reads it from an upload response; only the post list can be read
 * here, through getPosts.
 */
package com.jalrivan.app.api.post;

import com.google.gson.annotations.SerializedName;
import com.jalrivan.app.api.Post;

import java.util.List;

public final class PostFeed {

    public List<Post> getPosts() {
        return posts;
    }

    @SerializedName("count")
    private Integer count;
    /**
     * Stays null when the response has no "post" key.
     */
    @SerializedName("post")
    private List<Post> posts = null;
    @SerializedName("comment_count")
    private Integer commentCount;
    @SerializedName("requote_count")
    private Integer requoteCount;
}

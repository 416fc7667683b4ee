package app.hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One scroll (short video) on a user's profile: its id, thumbnail, view count and category.
 * Two entries are equal when all four fields are, so a repeated page entry is recognised.
 */
public class ProfileScrollsList {
    @SerializedName("_id")
    private String videoId;
    @SerializedName("thumbnail_url")
    private String thumbnail;
    @SerializedName("views")
    private int views;
    @SerializedName("category")
    private CategoryScroll category;

    public String getVideoId() {
        return videoId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getViews() {
        return views;
    }

    public CategoryScroll getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfileScrollsList)) return false;
        ProfileScrollsList other = (ProfileScrollsList) o;
        return views == other.views && Objects.equals(videoId, other.videoId)
                && Objects.equals(thumbnail, other.thumbnail) && Objects.equals(category, other.category);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, thumbnail, views, category);
    }
}

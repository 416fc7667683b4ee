package model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The static images the app caches at launch: an id (the image name) and a path under the media host each. */
public class ImageListResponse {

    @SerializedName("images")
    private List<Image> images = new ArrayList<>();

    public List<Image> getImages() {
        return images;
    }

    public static class Image {
        @SerializedName("id")
        private String id;
        @SerializedName("path")
        private String path;

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }
    }
}

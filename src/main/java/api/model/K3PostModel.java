package api.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The reply to a scroll upload (upload-scroll): a status code, its message and the posts made.
 * 200 means the upload was taken, 422 an unsupported file format.
 */
public class K3PostModel {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /** The posts the upload created. */
    public static class Data {
        @SerializedName("posts")
        private List<PostK3> posts = new ArrayList<>();

        public List<PostK3> getPosts() {
            return posts;
        }
    }
}

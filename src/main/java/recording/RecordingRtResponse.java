package recording;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to creating a recorded round table: a status (219 and 256 name upload problems) and data
 * entries whose JSON carries the new round table's "_id".
 */
public class RecordingRtResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private List<JsonObject> data;

    public int getStatus() {
        return status;
    }

    public List<JsonObject> getData() {
        return data;
    }
}

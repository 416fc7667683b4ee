package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model4.JoinRequest;

/**
 * Reply listing the join requests of a round table: a status and data entries, each carrying the
 * users who asked to join.
 */
public class JoinRequestResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private List<JoinRequestData> data;

    public int getStatus() {
        return status;
    }

    public List<JoinRequestData> getData() {
        return data;
    }

    public static class JoinRequestData {

        @SerializedName("request_user_list")
        private List<JoinRequest> requestUserList;

        public List<JoinRequest> getRequestUserList() {
            return requestUserList;
        }
    }
}

package model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model4.RoundTableData;

/**
 * Reply listing the user's past round tables, whose attendees can be invited again.
 */
public class PastRoundtablesResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private ArrayList<RoundTableData> data;

    public Integer getStatus() {
        return status;
    }

    public ArrayList<RoundTableData> getData() {
        return data;
    }
}

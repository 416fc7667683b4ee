package app.social.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the linked social accounts request.
 */
public class LinkedAccountsResponse {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<LinkedSocialAccount> data;
}

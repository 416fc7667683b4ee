package app.invitations;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of round-table/v2/invitation-list: a code (200 or 201 on success), a message, and the
 * pending invitations.
 */
public class InvitationListResponse {

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<InvitationItem> items = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<InvitationItem> getItems() {
        return items;
    }
}

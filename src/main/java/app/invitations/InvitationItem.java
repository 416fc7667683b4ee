package app.invitations;

import com.google.gson.annotations.SerializedName;

/**
 * One pending round-table invitation of the invitation list: the round table (room) the user is
 * invited to, and the token its answer carries. The dashboard shows it in the invitation dialog,
 * answers it and opens its round table on accept.
 */
public class InvitationItem {

    @SerializedName("rt_id")
    private String roomId;
    @SerializedName("confirmation_token")
    private String token;

    public String getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }
}

package app.invitations;

import com.google.gson.annotations.SerializedName;

/**
 * One pending round-table invitation of the invitation list: the round table (room) the user is
 * invited to. The dashboard shows it in the invitation dialog and joins its room on accept.
 */
public class InvitationItem {

    @SerializedName("rt_id")
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}

/*
 * Maps a chat message from JSON through Gson keys into four string fields, of which only the
 * message text is readable.
 */
package chat.message;

import com.google.gson.annotations.SerializedName;

public final class ChatMessage{

    @SerializedName("type")
    private String type;

    @SerializedName("id")
    private String ID;

    @SerializedName("message")
    private String message;

    @SerializedName("message_type")
    private String messageType;

    public final String getMessage(){return message;}
}

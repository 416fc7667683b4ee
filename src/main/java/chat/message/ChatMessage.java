package chat.message;

import app.annotations.JsonKey;

/**
 * Each field maps to the JSON key named in its annotation, and only message has a getter.
 */
public final class ChatMessage{

    @JsonKey("type")
    private String type;

    @JsonKey("id")
    private String ID;

    @JsonKey("message")
    private String message;

    @JsonKey("message_type")
    private String messageType;

    public final String getMessage(){return message;}
}

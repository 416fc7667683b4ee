// Stand-in for the chat SDK's com.beldetro.pro.models.TextMessage (no registry serves the SDK): a
// message that carries text.
package com.beldetro.pro.models;

public class TextMessage extends BaseMessage {
    private String text;

    public TextMessage(String receiverUid, String text, String receiverType) {
        super(receiverUid, "text", receiverType);
        setCategory("message");
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

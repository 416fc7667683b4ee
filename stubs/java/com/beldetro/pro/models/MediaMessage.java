// Stand-in for the chat SDK's com.beldetro.pro.models.MediaMessage (no registry serves the SDK): a
// message that carries a file (image, video, audio, file).
package com.beldetro.pro.models;

public class MediaMessage extends BaseMessage {
    private Attachment attachment;

    public MediaMessage(String receiverUid, String type, String receiverType) {
        super(receiverUid, type, receiverType);
        setCategory("message");
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }
}

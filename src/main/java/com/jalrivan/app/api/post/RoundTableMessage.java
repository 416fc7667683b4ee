/*
 * Holds one round table chat message, including its sender, media, reply parent and panel data, as
 * Gson reads and writes it, and carries it between components as a Parcelable. The Parcel
 * constructor and writeToParcel move every field in one fixed order, which differs from
 * declaration order for text and tempId. Boolean flags are boxed and parcelled with writeValue, so
 * a null flag survives a round trip. Apart from the parcel constructor, values come from setters
 * or Gson; some setters write fixed values, such as the round table type, empty caption and tags,
 * and a default image name.
 */
package com.jalrivan.app.api.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Only a few fields have getters here; most are meant to be read through JSON or a Parcel.
 */
public final class RoundTableMessage implements Parcelable {

    @SerializedName("room")
    private String room;
    @SerializedName("name")
    private String name;
    @SerializedName("sent_by")
    private String sentBy;
    @SerializedName("sent_by_name")
    private String sentByName;
    @SerializedName("time")
    private String time;
    /**
     * Sent as "message_sender_type" and set through setSenderType.
     */
    @SerializedName("message_sender_type")
    private String senderType;
    /**
     * Sent under "type"; setRoundTableType is the only setter for it.
     */
    @SerializedName("type")
    private String messageType;
    @SerializedName("media_type")
    private String mediaType;
    @SerializedName("mime_type")
    private String mimeType;
    @SerializedName("caption")
    private String caption;
    @SerializedName("tags")
    private String tags;
    @SerializedName("temp_id")
    private String tempId;
    @SerializedName("text")
    private String text;
    @SerializedName("actor_flag")
    private String actorFlag;
    @SerializedName("media_path")
    private String mediaPath;
    /**
     * The four Boolean flags stay null until set, and Gson leaves null fields out of the JSON by
     * default.
     */
    @SerializedName("last")
    private Boolean isLast;
    @SerializedName("file_path")
    private String filePath;
    @SerializedName("file")
    private Boolean isFile;
    @SerializedName("self")
    private Boolean isSelf;

    @SerializedName("path_media_type")
    private String pathMediaType;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("parent_name")
    private String parentName;
    @SerializedName("parent_user_id")
    private String parentUserId;
    @SerializedName("parent_created_at")
    private String parentCreatedAt;
    @SerializedName("reply_quote")
    private Boolean isReplyQuote;

    @SerializedName("parent_text")
    private String parentText;
    @SerializedName("parent_path_media_type")
    private String parentPathMediaType;
    @SerializedName("parent_media_path")
    private String parentMediaPath;

    @SerializedName("message_id")
    private String messageId;

    @SerializedName("panel_type")
    private String panelType;
    @SerializedName("operation_type")
    private String operationType;




    /**
     * The caller supplies the type, for example the result of PostUploadRequest.guessMimeType.
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
    public void setPathMediaType(String type) {
        this.pathMediaType = type;
    }
    /**
     * Fixes the JSON "type" to "round_table".
     */
    public void setRoundTableType() {
        this.messageType = "round_table";
    }
    /**
     * Sets an empty string rather than null, so the JSON still carries "caption" with no text.
     */
    public void clearCaption() {
        this.caption = "";
    }
    /**
     * Like clearCaption, this keeps the "tags" key in the JSON with an empty value.
     */
    public void clearTags() {
        this.tags = "";
    }

    /**
     * Always writes the same name, "temp.png", whatever the actual media.
     */
    public void setDefaultImageName() {
        this.name = "temp.png";
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSentBy(String userId) {
        this.sentBy = userId;
    }

    public void setSentByName(String userName) {
        this.sentByName = userName;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Stores the given text as is, with no format check, under the JSON key "time".
     */
    public void setTime(String createdAt) {
        this.time = createdAt;
    }

    public String getActorFlag() {
        return actorFlag;
    }

    /**
     * Leaves every field null, so an unset message serializes as an empty JSON object.
     */
    public RoundTableMessage() {

    }

    public String getMediaPath() {
        return mediaPath;
    }
    public String getMediaType() {
        return mediaType;
    }

    /**
     * Reads text before tempId, the same order writeToParcel writes them, even though the fields
     * are declared the other way round.
     */
    public RoundTableMessage(Parcel in) {
        room = in.readString();
        name = in.readString();
        sentBy = in.readString();
        sentByName = in.readString();
        time = in.readString();
        senderType = in.readString();
        messageType = in.readString();
        mediaType = in.readString();
        mimeType = in.readString();
        caption = in.readString();
        tags = in.readString();
        text = in.readString();
        tempId = in.readString();
        actorFlag = in.readString();
        mediaPath = in.readString();
        // readValue returns a boxed Boolean or null, matching writeValue on the writing side.
        isLast = (Boolean) in.readValue(Boolean.class.getClassLoader());
        filePath = in.readString();
        isFile = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSelf = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pathMediaType = in.readString();
        parentId = in.readString();
        parentName = in.readString();
        parentUserId = in.readString();
        parentCreatedAt = in.readString();
        isReplyQuote = (Boolean) in.readValue(Boolean.class.getClassLoader());
        parentText = in.readString();
        parentPathMediaType = in.readString();
        parentMediaPath = in.readString();
        messageId = in.readString();
        panelType = in.readString();
        operationType = in.readString();
    }

    /**
     * Android uses this to rebuild messages and message arrays from a Parcel.
     */
    public static final Creator<RoundTableMessage> CREATOR = new Creator<RoundTableMessage>() {
        @Override
        public RoundTableMessage createFromParcel(Parcel in) {
            return new RoundTableMessage(in);
        }

        @Override
        public RoundTableMessage[] newArray(int size) {
            return new RoundTableMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be added here and to the Parcel constructor at the same
     * position, or every later field would be read back shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(room);
        dest.writeString(name);
        dest.writeString(sentBy);
        dest.writeString(sentByName);
        dest.writeString(time);
        dest.writeString(senderType);
        dest.writeString(messageType);
        dest.writeString(mediaType);
        dest.writeString(mimeType);
        dest.writeString(caption);
        dest.writeString(tags);
        dest.writeString(text);
        dest.writeString(tempId);
        dest.writeString(actorFlag);
        dest.writeString(mediaPath);
        // writeValue tags the value with its type, so null and false stay distinct.
        dest.writeValue(isLast);
        dest.writeString(filePath);
        dest.writeValue(isFile);
        dest.writeValue(isSelf);
        dest.writeString(pathMediaType);
        dest.writeString(parentId);
        dest.writeString(parentName);
        dest.writeString(parentUserId);
        dest.writeString(parentCreatedAt);
        dest.writeValue(isReplyQuote);
        dest.writeString(parentText);
        dest.writeString(parentPathMediaType);
        dest.writeString(parentMediaPath);
        dest.writeString(messageId);
        dest.writeString(panelType);
        dest.writeString(operationType);
    }

    public void setActorFlag(String actorFlag) {
        this.actorFlag = actorFlag;
    }

    /**
     * Accepts null, which clears the flag and leaves the key out of the JSON.
     */
    public void setFile(Boolean file) {
        isFile = file;
    }

    public void setLast(Boolean last) {
        isLast = last;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getRoom() {
        return room;
    }

    public String getTempId() {
        return tempId;
    }

    public String getText() {
        return text;
    }
}

/*
 * Holds one chat message, which Gson fills from JSON and Android components pass to each other as
 * a Parcel. Gson fills the private fields by their snake_case keys. The Parcel constructor and
 * writeToParcel move the same nine values in one fixed order, and that order is the contract
 * between them. The deletion state is a nested MessageStatus, parcelled inside this one.
 */
package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ChatMessage
        implements Parcelable {

    /**
     * Android looks up this public static CREATOR by name to rebuild ChatMessage objects, and
     * arrays of them, from a Parcel.
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {


        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return (new ChatMessage[size]);
        }

    };
    @com.google.gson.annotations.SerializedName("is_deleted")
    private MessageStatus isDeleted;
    @com.google.gson.annotations.SerializedName("is_hidden")
    private Integer isHidden;
    @com.google.gson.annotations.SerializedName("moderator_promoted")
    private Integer moderatorPromoted;
    /**
     * Starts null, so a message built with the no-arg constructor, or parsed from JSON with no
     * pins key, has no list. The Parcel constructor always supplies a list.
     */
    @com.google.gson.annotations.SerializedName("pins")
    private List<Object> pins = null;
    @com.google.gson.annotations.SerializedName("round_table_id")
    private String roundTableId;
    @com.google.gson.annotations.SerializedName("message_sender_type")
    private String messageSenderType;
    @com.google.gson.annotations.SerializedName("open_to_all")
    private String openToAll;
    @com.google.gson.annotations.SerializedName("temp_id")
    private String tempId;
    @com.google.gson.annotations.SerializedName("text")
    private String text;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; moving or adding a read
     * without the matching write shifts every later value. readValue returns null for an Integer
     * written as null, so missing flags survive the round trip.
     */
    public ChatMessage(Parcel in) {
        this.moderatorPromoted = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pins = new ArrayList<>();
        in.readList(this.pins, Object.class.getClassLoader());
        this.isDeleted = (MessageStatus) in.readParcelable(MessageStatus.class.getClassLoader());
        this.roundTableId = in.readString();
        this.messageSenderType = in.readString();
        this.text = in.readString();
        this.tempId = in.readString();
        this.openToAll = in.readString();
        this.isHidden = ((Integer) in.readValue(Integer.class.getClassLoader()));
    }

    public ChatMessage() {

    }

    public Integer getModeratorPromoted() {
        return moderatorPromoted;
    }

    public void setModeratorPromoted(Integer moderatorPromoted) {
        this.moderatorPromoted = moderatorPromoted;
    }

    public List<Object> getPins() {
        return pins;
    }

    public void setPins(List<Object> pins) {
        this.pins = pins;
    }

    public MessageStatus getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(MessageStatus isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getRoundTableId() {
        return roundTableId;
    }

    public void setRoundTableId(String roundTableId) {
        this.roundTableId = roundTableId;
    }

    public String getMessageSenderType() {
        return messageSenderType;
    }

    public void setMessageSenderType(String messageSenderType) {
        this.messageSenderType = messageSenderType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public String getOpenToAll() {
        return openToAll;
    }

    public void setOpenToAll(String openToAll) {
        this.openToAll = openToAll;
    }

    /**
     * The Integers go through writeValue, which tags each value with its type and accepts null,
     * where writeInt would not. writeParcelable stores isDeleted's class name and then its own
     * contents.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(moderatorPromoted);
        dest.writeList(pins);
        dest.writeParcelable(isDeleted, flags);
        dest.writeString(roundTableId);
        dest.writeString(messageSenderType);
        dest.writeString(text);
        dest.writeString(tempId);
        dest.writeString(openToAll);
        dest.writeValue(isHidden);
    }

    /**
     * Returns 0 because none of the parcelled fields holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public Integer getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Integer isHidden) {
        this.isHidden = isHidden;
    }

}

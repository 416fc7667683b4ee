/*
 * Holds the fields of a post upload, which MediaUploadRequest serializes with Gson to make the
 * message part. The constructor gives the four duration and trim lists empty values, so their
 * getters return lists rather than null; captions, tags, file types and the snap and recorded
 * lists stay null until set. With Gson's default settings, fields left null are left out of the
 * JSON, while those empty lists go out as []. type can be written and read under two names, type
 * and postType.
 */
package com.jalrivan.app.api.post;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class PostRequest {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("post_id")
    private String postId;
    @SerializedName("temp_id")
    private String tempId;
    @SerializedName("type")
    private String type;
    @SerializedName("parent_type")
    private String parentType;
    @SerializedName("media_type")
    private String mediaType;
    @SerializedName("caption")
    private List<String> captions;
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("text")
    private String text;
    /**
     * Like captions and tags, this stays null, and is left out of the JSON, until its setter runs.
     */
    @SerializedName("file_type")
    private List<String> fileTypes;
    @SerializedName("is_snap")
    private List<String> isSnap;
    @SerializedName("is_recorded")
    private List<String> isRecorded;
    @SerializedName("start_duration")
    private List<String> startDurations;
    @SerializedName("end_duration")
    private List<String> endDurations;
    @SerializedName("duration")
    private List<String> durations;
    @SerializedName("trim")
    private List<String> trims;
    /**
     * One string for all usernames, unlike the list fields above it.
     */
    @SerializedName("usernames")
    private String usernames;

    /**
     * Only these four lists start out non-null; for example, a request with no clips still sends
     * "trim": [].
     */
    public PostRequest() {
        this.startDurations = new ArrayList<>();
        this.endDurations = new ArrayList<>();
        this.durations = new ArrayList<>();
        this.trims = new ArrayList<>();
    }

    public String getMediaType() { return mediaType; }
    public String getText() { return text; }
    /**
     * getType and getPostType return the same field.
     */
    public String getType() { return type; }
    /** The post's type ("POST", ...) under the name the media screens set it by; sent as "type". */
    public String getPostType() { return type; }
    /**
     * Writes the same field as setType, so whichever of the two runs last decides the value sent.
     */
    public void setPostType(String postType) { this.type = postType; }
    public String getUserId() { return userId; }
    public String getParentType() { return parentType; }
    public String getPostId() { return postId; }
    public List<String> getDurations() { return durations; }
    public List<String> getStartDurations() { return startDurations; }
    public List<String> getEndDurations() { return endDurations; }

    /**
     * Stores the given list itself, so later changes to it still show in the serialized JSON.
     */
    public void setCaptions(ArrayList<String> captions) {
        this.captions = captions;
    }

    /**
     * Passing null here undoes the constructor's default, and the key is then left out of the
     * JSON.
     */
    public void setDurations(List<String> durations) {
        this.durations = durations;
    }

    public void setEndDurations(List<String> endDurations) {
        this.endDurations = endDurations;
    }

    public void setFileTypes(ArrayList<String> fileTypes) {
        this.fileTypes = fileTypes;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setStartDurations(List<String> startDurations) {
        this.startDurations = startDurations;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Replaces any earlier value; the names are not merged.
     */
    public void setUsernames(String usernames) {
        this.usernames = usernames;
    }
}

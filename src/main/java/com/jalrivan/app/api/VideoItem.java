/*
 * Describes one video with its name, caption, tags, file details, two origin flags and a nested
 * VideoMetadata, and carries it between Android components as a Parcel. The fields are
 * package-private and have no SerializedName, so Gson, where used, keys them by their field names.
 * writeToParcel and the Parcel constructor share one order of twelve values, two of which are
 * booleans stored as bytes and one a nested parcelable.
 */
package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoItem
        implements Parcelable {

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {


        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return (new VideoItem[size]);
        }

    };
    /**
     * For an object made by the no-arg constructor, name starts as the empty string; the
     * four-argument constructor and the Parcel constructor replace it.
     */
    String name = "";
    String caption;
    String tags;
    VideoMetadata metadata;
    boolean isFromYapp;
    String filename;
    String duration;
    String fileType;
    String mediaName;
    boolean isFromLocal = false;
    String orignalFilename;
    String thumbnailURL;

    /**
     * Reads the twelve values in writeToParcel's order. readParcelable rebuilds metadata through
     * VideoMetadata's CREATOR, or returns null when null was written.
     */
    public VideoItem(Parcel in) {
        this.name = in.readString();
        this.caption = in.readString();
        this.tags = in.readString();
        this.fileType = in.readString();
        this.mediaName = in.readString();
        this.isFromYapp = in.readByte() != 0; // Read boolean as byte;
        this.filename = in.readString();
        this.duration = in.readString();
        this.isFromLocal = in.readByte() != 0; // Read boolean as byte;
        this.orignalFilename = in.readString();
        this.metadata = in.readParcelable(VideoMetadata.class.getClassLoader());
        this.thumbnailURL = in.readString();

    }

    public VideoItem() {
    }

    /**
     * Sets only the four given fields; filename, duration and the other strings stay null and both
     * flags stay false until their setters run.
     */
    public VideoItem(String name, String caption,
                     String tags, VideoMetadata metadata) {
        this.name = name;
        this.caption = caption;
        this.tags = tags;
        this.metadata = metadata;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public VideoMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(VideoMetadata metadata) {
        this.metadata = metadata;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    /** Bean-style read of isFromYapp, for the Kotlin code that sets it as fromYapp. */
    public boolean getFromYapp() {
        return isFromYapp;
    }

    public boolean isFromYapp() {
        return isFromYapp;
    }

    public void setFromYapp(boolean isFromYapp) {
        this.isFromYapp = isFromYapp;
    }

    public boolean isFromLocal() {
        return isFromLocal;
    }

    public void setFromLocal(boolean isFromLocal) {
        this.isFromLocal = isFromLocal;
    }

    public String getOrignalFilename() {
        return orignalFilename;
    }

    public void setOrignalFilename(String orignalFilename) {
        this.orignalFilename = orignalFilename;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    /**
     * Returns 0 because no parcelled field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Each boolean becomes one byte, 1 for true and 0 for false, and the constructor treats any
     * non-zero byte as true. writeParcelable stores metadata's class name before its contents, so
     * the reader's class loader must be able to find that class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(caption);
        dest.writeString(tags);
        dest.writeString(fileType);
        dest.writeString(mediaName);
        dest.writeByte((byte) (isFromYapp ? 1 : 0));
        dest.writeString(filename);
        dest.writeString(duration);
        dest.writeByte((byte) (isFromLocal ? 1 : 0));
        dest.writeString(orignalFilename);
        dest.writeParcelable(metadata, flags); // Write nested parcelable object
        dest.writeString(thumbnailURL);
    }

}

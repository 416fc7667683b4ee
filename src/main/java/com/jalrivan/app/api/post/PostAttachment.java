/*
 * Describes one piece of post media, such as an image, a clip or a document, and carries it
 * between screens as a Parcelable. Three constructors build it: from a file path and media kind,
 * from a Parcel, or from a date with a full set of defaults. writeToParcel and the Parcel
 * constructor must keep one field order, with booleans as bytes and the creation date as a long.
 * MediaUploadRequest reads getFilePath to build each upload part.
 */
package com.jalrivan.app.api.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrivan.app.api.EmptyApiMarker;

import java.util.Date;

public final class PostAttachment implements EmptyApiMarker, Parcelable {

    public String typeCode;
    public int position;
    public String caption;
    public String source;
    public String tags;
    public String name;
    public String filePath;
    public String text;
    /**
     * Final, so it is fixed by whichever constructor runs and cannot change afterwards.
     */
    public final int mediaKind;
    public boolean isSnap;
    public int fileType;
    public int likeCount = 0;
    public int commentCount = 0;
    public int requoteCount = 0;
    public String temporaryId;
    public String remoteUrl;
    public boolean isSelected = false;
    /**
     * May be null; the parcel format encodes that as -1.
     */
    public Date createdAt;
    /** A document's file name, a trimmed clip's view count and an image's size, set by the media screens. */
    public String fileName;
    public int views;
    public int width;
    public int height;

    /**
     * Only the path, media kind and creation time are set; the other strings stay null and the
     * counters stay 0.
     */
    public PostAttachment(String path, int mediaType) {
        this.createdAt = new Date();
        this.filePath = path;
        this.mediaKind = mediaType;
    }

    /**
     * Mirrors writeToParcel field for field. isSnap comes first and isSelected is a byte near the
     * end; any change to one method needs the same change in the other.
     */
    public PostAttachment(Parcel in) {
        this.isSnap = in.readByte() != 0;
        this.typeCode = in.readString();
        this.position = in.readInt();
        this.caption = in.readString();
        this.source = in.readString();
        this.tags = in.readString();
        this.name = in.readString();
        this.filePath = in.readString();
        this.text = in.readString();
        this.mediaKind = in.readInt();
        this.fileType = in.readInt();
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.requoteCount = in.readInt();
        this.temporaryId = in.readString();
        this.remoteUrl = in.readString();
        this.isSelected = in.readByte() != 0;
        // A stored -1 restores a null date, and any other value is read as epoch milliseconds; for
        // example 0 gives the epoch itself.
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1L ? null : new Date(tmpCreatedAt);
        this.fileName = in.readString();
        this.views = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Builds an empty camera attachment: typeCode "0", source "Camera", mediaKind 2, empty strings
     * and zero counters, stamped with the given date. fileName stays null and views, width and
     * height stay 0.
     */
    public PostAttachment(Date date) {
        this.typeCode = "0";
        this.position = 0;
        this.caption = "";
        this.source = "Camera";
        this.tags = "";
        this.name = "";
        this.filePath = "";
        this.text = "";
        this.mediaKind = 2;
        this.isSnap = false;
        this.fileType = 0;
        this.likeCount = 0;
        this.commentCount = 0;
        this.requoteCount = 0;
        this.temporaryId = "";
        this.remoteUrl = "";
        this.isSelected = false;
        this.createdAt = date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isSnap ? 1 : 0));
        dest.writeString(this.typeCode);
        dest.writeInt(this.position);
        dest.writeString(this.caption);
        dest.writeString(this.source);
        dest.writeString(this.tags);
        dest.writeString(this.name);
        dest.writeString(this.filePath);
        dest.writeString(this.text);
        dest.writeInt(this.mediaKind);
        dest.writeInt(this.fileType);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.requoteCount);
        dest.writeString(this.temporaryId);
        dest.writeString(this.remoteUrl);
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        // Writes -1 for a missing date so the reader can tell null apart from a real time.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeString(this.fileName);
        dest.writeInt(this.views);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostAttachment> CREATOR = new Creator<PostAttachment>() {
        @Override
        public PostAttachment createFromParcel(Parcel in) {
            return new PostAttachment(in);
        }

        @Override
        public PostAttachment[] newArray(int size) {
            return new PostAttachment[size];
        }
    };

    public String getFilePath() {
        return filePath;
    }

    /** The same as getFilePath: the media screens read the attachment's file as path. */
    public String getPath() {
        return filePath;
    }

    /**
     * Also changes what getPath returns, because both read this field.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}

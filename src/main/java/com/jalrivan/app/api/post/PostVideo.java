/*
 * Holds a post's video id and full URL, which Gson fills from JSON through the serialized names,
 * and lets the object travel between Android components as a Parcelable, so the Parcel constructor
 * and writeToParcel must handle the same fields in the same order.
 */
package com.jalrivan.app.api.post;

import android.os.Parcel;
import android.os.Parcelable;

public final class PostVideo implements Parcelable {
  @com.google.gson.annotations.SerializedName("video_id")
  private String videoId;

  @com.google.gson.annotations.SerializedName("complete_url")
  private String completeUrl;


  public static final Creator<PostVideo> CREATOR = new Creator<PostVideo>() {
    @Override public PostVideo createFromParcel(Parcel in) { return new PostVideo(in); }
    @Override public PostVideo[] newArray(int size) { return new PostVideo[size]; }
  };

  /**
   * Reads completeUrl before videoId because writeToParcel writes them in that order, and swapping
   * either side would exchange the two values.
   */
  public PostVideo(Parcel in) {
    completeUrl = in.readString();
    videoId = in.readString();
  }
  @Override public int describeContents() {  return 0; }
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(completeUrl);
    dest.writeString(videoId);
  }
}

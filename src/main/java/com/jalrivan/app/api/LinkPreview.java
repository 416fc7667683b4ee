/*
 * Carries a link preview's image, description, publisher and addresses; Gson fills it from JSON
 * and Android components pass it to each other as a Parcel. The five strings are written and read
 * in the same order, starting with url, which differs from the declaration order.
 */
package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkPreview
        implements Parcelable {

    public static final Creator<LinkPreview> CREATOR = new Creator<LinkPreview>() {

        @Override
        public LinkPreview createFromParcel(Parcel in) {
            return new LinkPreview(in);
        }

        @Override
        public LinkPreview[] newArray(int size) {
            return (new LinkPreview[size]);
        }

    };
    private String image;
    private String description;
    private String publisher;
    /**
     * Gson maps this field from complete_url, while the other four fields use their own names as
     * JSON keys. The empty-string default survives only when the no-arg constructor made the
     * object and the key is absent; a JSON null or a parcelled null replaces it.
     */
    @com.google.gson.annotations.SerializedName("complete_url")
    private String completeUrl = "";
    private String url;

    /**
     * Must mirror writeToParcel's order: url, description, image, publisher, completeUrl.
     */
    public LinkPreview(Parcel in) {
        this.url = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.publisher = in.readString();
        this.completeUrl = in.readString();
    }

    public LinkPreview() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(publisher);
        dest.writeString(completeUrl);
    }

}

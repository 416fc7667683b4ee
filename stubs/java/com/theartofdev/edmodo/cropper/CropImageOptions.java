// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo:android-image-cropper, not served by any registry).
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** The options a crop screen is started with; travels in the intent as a Parcelable. */
public class CropImageOptions implements Parcelable {

  public int aspectRatioX = 1;
  public int aspectRatioY = 1;
  public boolean fixAspectRatio;
  public CharSequence activityTitle = "";
  public int activityMenuIconColor;
  public Uri outputUri = Uri.EMPTY;
  public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
  public int outputCompressQuality = 90;
  public int outputRequestWidth;
  public int outputRequestHeight;
  public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;
  public boolean noOutputImage;
  public Rect initialCropWindowRectangle;
  public int initialRotation = -1;
  public boolean allowRotation = true;
  public boolean allowFlipping = true;
  public boolean allowCounterRotation;
  public int rotationDegrees = 90;

  public CropImageOptions() {}

  protected CropImageOptions(Parcel in) {
    aspectRatioX = in.readInt();
    aspectRatioY = in.readInt();
    fixAspectRatio = in.readByte() != 0;
    activityTitle = in.readString();
    activityMenuIconColor = in.readInt();
    outputUri = in.readParcelable(Uri.class.getClassLoader());
    outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
    outputCompressQuality = in.readInt();
    outputRequestWidth = in.readInt();
    outputRequestHeight = in.readInt();
    outputRequestSizeOptions = CropImageView.RequestSizeOptions.values()[in.readInt()];
    noOutputImage = in.readByte() != 0;
    initialCropWindowRectangle = in.readParcelable(Rect.class.getClassLoader());
    initialRotation = in.readInt();
    allowRotation = in.readByte() != 0;
    allowFlipping = in.readByte() != 0;
    allowCounterRotation = in.readByte() != 0;
    rotationDegrees = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(aspectRatioX);
    dest.writeInt(aspectRatioY);
    dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
    // The title goes in as a plain string, so any styling is lost, unlike the library, which keeps
    // the CharSequence.
    dest.writeString(activityTitle == null ? null : activityTitle.toString());
    dest.writeInt(activityMenuIconColor);
    dest.writeParcelable(outputUri, flags);
    dest.writeString(outputCompressFormat.name());
    dest.writeInt(outputCompressQuality);
    dest.writeInt(outputRequestWidth);
    dest.writeInt(outputRequestHeight);
    dest.writeInt(outputRequestSizeOptions.ordinal());
    dest.writeByte((byte) (noOutputImage ? 1 : 0));
    dest.writeParcelable(initialCropWindowRectangle, flags);
    dest.writeInt(initialRotation);
    dest.writeByte((byte) (allowRotation ? 1 : 0));
    dest.writeByte((byte) (allowFlipping ? 1 : 0));
    dest.writeByte((byte) (allowCounterRotation ? 1 : 0));
    dest.writeInt(rotationDegrees);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /** Checks that the options make sense before they are handed to the crop screen. */
  public void validate() {
    // Only these three ranges are checked; the library's validate also checks many other options
    // that this stub lacks.
    if (aspectRatioX <= 0 || aspectRatioY <= 0) {
      throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
    }
    if (outputCompressQuality < 0 || outputCompressQuality > 100) {
      throw new IllegalArgumentException("Cannot set quality value outside of 0-100.");
    }
    if (rotationDegrees < 0 || rotationDegrees > 360) {
      throw new IllegalArgumentException("Cannot set rotation degrees value to a number < 0 or > 360.");
    }
  }

  public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
    @Override
    public CropImageOptions createFromParcel(Parcel in) {
      return new CropImageOptions(in);
    }

    @Override
    public CropImageOptions[] newArray(int size) {
      return new CropImageOptions[size];
    }
  };
}

// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo:android-image-cropper, not served by any registry).
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** Entry points of the cropper: the intent keys, the picker helpers and the result reader. */
public final class CropImage {

  public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
  public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
  public static final String CROP_IMAGE_EXTRA_BUNDLE = "bundle";
  public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
  public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
  public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

  private CropImage() {}

  /** The crop result a crop screen put in its result intent, or null. */
  public static ActivityResult getActivityResult(Intent data) {
    return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
  }

  /** True when the app declares CAMERA but has not been granted it yet. */
  public static boolean isExplicitCameraPermissionRequired(Context context) {
    try {
      String[] requested = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
      if (requested != null) {
        for (String permission : requested) {
          if (Manifest.permission.CAMERA.equals(permission)) {
            return context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
          }
        }
      }
    } catch (PackageManager.NameNotFoundException ignored) {
      // unknown package: nothing declared
    }
    return false;
  }

  /** True when reading a content uri needs READ_EXTERNAL_STORAGE that is not granted. */
  public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
    return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
        && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        && !canOpen(context, uri);
  }

  private static boolean canOpen(Context context, Uri uri) {
    try {
      context.getContentResolver().openInputStream(uri).close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /** Opens the system image picker; the result comes back under PICK_IMAGE_CHOOSER_REQUEST_CODE. */
  public static void startPickImageActivity(Activity activity) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    activity.startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
  }

  /** The image the picker returned. */
  public static Uri getPickImageResultUri(Context context, Intent data) {
    return data != null ? data.getData() : null;
  }

  /** The result of a crop screen, carried back in its result intent. */
  public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

    public ActivityResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
        int rotation, Rect wholeImageRect, int sampleSize) {
      super(originalUri, uri, error, cropPoints, cropRect, rotation, wholeImageRect, sampleSize);
    }

    ActivityResult(Parcel in) {
      super(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()),
          (Exception) in.readSerializable(), in.createFloatArray(), in.readParcelable(Rect.class.getClassLoader()),
          in.readInt(), in.readParcelable(Rect.class.getClassLoader()), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(getOriginalUri(), flags);
      dest.writeParcelable(getUri(), flags);
      dest.writeSerializable(getError());
      dest.writeFloatArray(getCropPoints());
      dest.writeParcelable(getCropRect(), flags);
      dest.writeInt(getRotation());
      dest.writeParcelable(getWholeImageRect(), flags);
      dest.writeInt(getSampleSize());
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
      @Override
      public ActivityResult createFromParcel(Parcel in) {
        return new ActivityResult(in);
      }

      @Override
      public ActivityResult[] newArray(int size) {
        return new ActivityResult[size];
      }
    };
  }
}

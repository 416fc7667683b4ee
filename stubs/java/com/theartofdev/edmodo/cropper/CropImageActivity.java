// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo:android-image-cropper, not served by any registry).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import java.io.File;

/**
 * A plain crop screen: shows the source from the "bundle" extra with a crop button, and returns
 * the cropped image as a CropImage.ActivityResult under CROP_IMAGE_EXTRA_RESULT.
 */
public class CropImageActivity extends Activity
    implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

  private CropImageView cropImageView;
  private CropImageOptions options;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
    Uri source = bundle != null ? (Uri) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE) : null;
    options = bundle != null ? (CropImageOptions) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS) : null;
    if (options == null) {
      options = new CropImageOptions();
    }
    if (options.activityTitle != null && options.activityTitle.length() > 0) {
      setTitle(options.activityTitle);
    }

    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    cropImageView = new CropImageView(this);
    layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    // Only an OK button is shown, whereas the library's screen also offers rotate and flip
    // actions, so allowRotation and allowFlipping do nothing here.
    Button crop = new Button(this);
    crop.setText(android.R.string.ok);
    crop.setOnClickListener(v -> cropImage());
    layout.addView(crop);
    setContentView(layout);

    if (options.fixAspectRatio) {
      cropImageView.setAspectRatio(options.aspectRatioX, options.aspectRatioY);
    }
    cropImageView.setOnSetImageUriCompleteListener(this);
    cropImageView.setOnCropImageCompleteListener(this);
    // With no source nothing loads, whereas the library's screen opens the image picker instead,
    // asking for the camera permission first when needed.
    if (source != null && savedInstanceState == null) {
      cropImageView.setImageUriAsync(source);
    }
  }

  @Override
  public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
    if (error != null) {
      finishWithResult(new CropImage.ActivityResult(uri, null, error, null, null, 0, null, 1));
      return;
    }
    if (options.initialCropWindowRectangle != null) {
      cropImageView.setCropRect(options.initialCropWindowRectangle);
    }
    if (options.initialRotation > -1) {
      cropImageView.setRotatedDegrees(options.initialRotation);
    }
  }

  private void cropImage() {
    Uri outputUri = options.outputUri;
    if (outputUri == null || outputUri.equals(Uri.EMPTY)) {
      String ext = options.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg"
          : options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
      try {
        outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
      } catch (Exception e) {
        finishWithResult(new CropImage.ActivityResult(cropImageView.getImageUri(), null, e, null, null, 0, null, 1));
        return;
      }
    }
    // noOutputImage is ignored here; when it is set, the library skips saving and returns only the
    // crop geometry.
    cropImageView.saveCroppedImageAsync(outputUri, options.outputCompressFormat, options.outputCompressQuality,
        options.outputRequestWidth, options.outputRequestHeight, options.outputRequestSizeOptions);
  }

  @Override
  public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
    finishWithResult(new CropImage.ActivityResult(result.getOriginalUri(), result.getUri(), result.getError(),
        result.getCropPoints(), result.getCropRect(), result.getRotation(), result.getWholeImageRect(),
        result.getSampleSize()));
  }

  private void finishWithResult(CropImage.ActivityResult result) {
    Intent data = new Intent();
    data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
    setResult(result.getError() == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
    finish();
  }
}

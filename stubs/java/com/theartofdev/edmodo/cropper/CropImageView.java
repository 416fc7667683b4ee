// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo:android-image-cropper, not served by any registry).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A plain crop view: shows the image, keeps a crop rectangle in image coordinates, a rotation and
 * flips, and writes the cropped bitmap to a uri.
 */
public class CropImageView extends FrameLayout {

  /** How the output size request is applied when saving. */
  public enum RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

  public interface OnSetImageUriCompleteListener {
    void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
  }

  public interface OnCropImageCompleteListener {
    void onCropImageComplete(CropImageView view, CropResult result);
  }

  private final ImageView imageView;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private Bitmap bitmap;
  private Uri imageUri;
  private Rect cropRect = new Rect();
  private int rotatedDegrees;
  private boolean flipHorizontally;
  private boolean flipVertically;
  private int aspectRatioX = 1;
  private int aspectRatioY = 1;
  private boolean fixAspectRatio;
  private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
  private OnCropImageCompleteListener onCropImageCompleteListener;

  public CropImageView(Context context) {
    this(context, null);
  }

  /**
   * The attributes reach only the frame layout, whereas the library's view reads its crop settings
   * from them and draws a crop overlay the user can drag, which this stub lacks.
   */
  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
    onSetImageUriCompleteListener = listener;
  }

  public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
    onCropImageCompleteListener = listener;
  }

  public OnCropImageCompleteListener getOnCropImageCompleteListener() {
    return onCropImageCompleteListener;
  }

  /** Loads the image off the main thread, then shows it and reports to the listener. */
  public void setImageUriAsync(Uri uri) {
    imageUri = uri;
    new Thread(() -> {
      Bitmap loaded = null;
      Exception error = null;
      try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
        // The whole image is decoded with no down-sampling and no EXIF rotation, unlike the
        // library, so each result here reports a sample size of 1.
        loaded = BitmapFactory.decodeStream(in);
        if (loaded == null) {
          error = new IllegalStateException("Failed to decode image: " + uri);
        }
      } catch (Exception e) {
        error = e;
      }
      final Bitmap result = loaded;
      final Exception failure = error;
      mainHandler.post(() -> {
        if (result != null) {
          bitmap = result;
          resetCropRect();
        }
        if (onSetImageUriCompleteListener != null) {
          onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
        }
      });
    }).start();
  }

  public Uri getImageUri() {
    return imageUri;
  }

  public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
    this.aspectRatioX = aspectRatioX;
    this.aspectRatioY = aspectRatioY;
    fixAspectRatio = true;
    resetCropWindow();
  }

  public void setFixedAspectRatio(boolean fixAspectRatio) {
    this.fixAspectRatio = fixAspectRatio;
    resetCropWindow();
  }

  /** Back to the whole image (or the largest centred rectangle of the fixed ratio), no rotation or flip. */
  public void resetCropRect() {
    rotatedDegrees = 0;
    flipHorizontally = false;
    flipVertically = false;
    resetCropWindow();
  }

  private void resetCropWindow() {
    Rect whole = getWholeImageRect();
    if (whole == null) {
      return;
    }
    int width = whole.width();
    int height = whole.height();
    if (fixAspectRatio) {
      if (width * aspectRatioY > height * aspectRatioX) {
        width = height * aspectRatioX / aspectRatioY;
      } else {
        height = width * aspectRatioY / aspectRatioX;
      }
    }
    int left = (whole.width() - width) / 2;
    int top = (whole.height() - height) / 2;
    cropRect = new Rect(left, top, left + width, top + height);
    showImage();
  }

  public void rotateImage(int degrees) {
    rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
    // Rotating resets the crop window here, whereas the library turns the existing crop window
    // along with the image.
    resetCropWindow();
  }

  public void flipImageHorizontally() {
    flipHorizontally = !flipHorizontally;
    showImage();
  }

  public void flipImageVertically() {
    flipVertically = !flipVertically;
    showImage();
  }

  public int getRotatedDegrees() {
    return rotatedDegrees;
  }

  public void setRotatedDegrees(int degrees) {
    rotateImage(degrees - rotatedDegrees);
  }

  /** The crop rectangle in the coordinates of the rotated image. */
  public Rect getCropRect() {
    // The library instead reports this rectangle relative to the unrotated source bitmap.
    return bitmap == null ? null : new Rect(cropRect);
  }

  public void setCropRect(Rect rect) {
    Rect whole = getWholeImageRect();
    if (rect != null && whole != null) {
      cropRect = new Rect(rect);
      if (!cropRect.intersect(whole)) {
        cropRect = whole;
      }
    }
  }

  /** The four corners of the crop rectangle: left-top, right-top, right-bottom, left-bottom. */
  public float[] getCropPoints() {
    Rect r = getCropRect();
    if (r == null) {
      return null;
    }
    return new float[] {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
  }

  /** The whole image, after rotation, in image pixels. */
  public Rect getWholeImageRect() {
    Bitmap shown = transformedBitmap();
    return shown == null ? null : new Rect(0, 0, shown.getWidth(), shown.getHeight());
  }

  private Bitmap transformedBitmap() {
    if (bitmap == null) {
      return null;
    }
    if (rotatedDegrees == 0 && !flipHorizontally && !flipVertically) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(rotatedDegrees);
    matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  private void showImage() {
    imageView.setImageBitmap(transformedBitmap());
  }

  /** Crops, scales as asked and writes the image to saveUri, then reports to the crop listener. */
  public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality,
      int reqWidth, int reqHeight, RequestSizeOptions options) {
    final Bitmap source = transformedBitmap();
    final Rect rect = getCropRect();
    final float[] points = getCropPoints();
    final Rect whole = getWholeImageRect();
    final int rotation = rotatedDegrees;
    new Thread(() -> {
      Exception error = null;
      try {
        if (source == null) {
          throw new IllegalStateException("No image to crop");
        }
        Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        if (options != RequestSizeOptions.NONE && reqWidth > 0 && reqHeight > 0) {
          float scale = Math.min((float) reqWidth / cropped.getWidth(), (float) reqHeight / cropped.getHeight());
          if (options == RequestSizeOptions.RESIZE_EXACT) {
            cropped = Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
          } else if (scale < 1 || options == RequestSizeOptions.RESIZE_FIT) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                Math.max(1, Math.round(cropped.getHeight() * scale)), true);
          }
        }
        try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
          cropped.compress(saveCompressFormat, saveCompressQuality, out);
        }
      } catch (Exception e) {
        error = e;
      }
      final CropResult result = new CropResult(imageUri, saveUri, error, points, rect, rotation, whole, 1);
      mainHandler.post(() -> {
        if (onCropImageCompleteListener != null) {
          onCropImageCompleteListener.onCropImageComplete(this, result);
        }
      });
    }).start();
  }

  /** What a crop produced: the source, the saved image or the error, and the crop geometry. */
  public static class CropResult {
    private final Uri originalUri;
    private final Uri uri;
    private final Exception error;
    private final float[] cropPoints;
    private final Rect cropRect;
    private final int rotation;
    private final Rect wholeImageRect;
    private final int sampleSize;

    CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect, int rotation,
        Rect wholeImageRect, int sampleSize) {
      this.originalUri = originalUri;
      this.uri = uri;
      this.error = error;
      this.cropPoints = cropPoints;
      this.cropRect = cropRect;
      this.rotation = rotation;
      this.wholeImageRect = wholeImageRect;
      this.sampleSize = sampleSize;
    }

    public Uri getOriginalUri() {
      return originalUri;
    }

    public Uri getUri() {
      return uri;
    }

    public Exception getError() {
      return error;
    }

    public float[] getCropPoints() {
      return cropPoints;
    }

    public Rect getCropRect() {
      return cropRect;
    }

    public int getRotation() {
      return rotation;
    }

    public Rect getWholeImageRect() {
      return wholeImageRect;
    }

    public int getSampleSize() {
      return sampleSize;
    }
  }
}

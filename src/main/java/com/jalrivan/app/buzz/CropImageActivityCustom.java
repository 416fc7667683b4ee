/*
 * Hosts an image-cropping screen built around a CropImageView. onCreate wires the custom buttons,
 * builds a row of selectable aspect-ratio cells and reads the source Uri and CropImageOptions from
 * the "bundle" extra. It then either loads the image or first obtains a picked image or a
 * permission. Loading and saving run asynchronously and report back through the two CropImageView
 * listeners, which are attached only between onStart and onStop. Toolbar items and on-screen views
 * both route to cropImage, and finishWithResult packs the crop geometry into a
 * CropImage.ActivityResult before ending the activity.
 */
package com.jalrivan.app.buzz;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.jalrivan.app.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yalantis.ucrop.model.AspectRatio;

import app.core.BaseActivity;
import com.jalrivan.app.utils.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity for cropping an image
 */
public class CropImageActivityCustom extends BaseActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener, View.OnClickListener {

    public static final int DEFAULT_RESULT = RESULT_CANCELED;

    public CropImageView cropImageView;
    public TextView textCrop;
    public ImageView ivRotate;
    public TextView textCancel;
    public Button buttonSave;
    public ImageView backArrow;
    public TextView textAspectRatio;
    public TextView textRotate;
    public ImageView imageAspectRatio;
    public LinearLayout layoutAspectRatio;
    public TextView textReset;

    /**
     * Color handed to every aspect-ratio cell; it is set to the white resource in onCreate before
     * the cells are built.
     */
    public int activeColor;
    /**
     * Raw list of the FrameLayout cells, one per aspect ratio and in the order of the ratio list,
     * so an index from the intent maps straight to a cell; items are cast to ViewGroup wherever
     * they are used.
     */
    public final ArrayList aspectRatioViews = new ArrayList();
    /**
     * Holds the text view of the last cell built; the loop in onCreate reuses this field for each
     * cell in turn.
     */
    public AspectRatioTextViewCustom aspectRatioView;

    /**
     * the options that were set for cropping
     */
    public CropImageOptions cropOptions;

    /**
     * the URI of image that was set for cropping
     */
    public Uri sourceUri;

    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crop_image_activity_custom);

        cropImageView = findViewById(R.id.cropImageView);
        textCrop = findViewById(R.id.txt_crop);
        ivRotate = findViewById(R.id.iv_rotate);
        textCancel = findViewById(R.id.txt_cancel);
        buttonSave = findViewById(R.id.button_save);
        backArrow = findViewById(R.id.back_arrow);
        textAspectRatio = findViewById(R.id.txt_aspectratio);
        textRotate = findViewById(R.id.txt_rotate);
        imageAspectRatio = findViewById(R.id.iv_aspectratio);
        layoutAspectRatio = findViewById(R.id.layout_aspect_ratio);
        textReset = findViewById(R.id.txt_reset);

        // Every view below reports to onClick, which dispatches on the view id.
        textCrop.setOnClickListener(this);
        ivRotate.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        textAspectRatio.setOnClickListener(this);
        textRotate.setOnClickListener(this);
        imageAspectRatio.setOnClickListener(this);
        textReset.setOnClickListener(this);

        activeColor = ContextCompat.getColor(this, R.color.white);

        Intent intent = getIntent();
        // Source and options travel inside a nested Bundle under the "bundle" extra rather than as
        // top-level extras; it is used without a null check, so the starting intent must carry it.
        Bundle bundle = intent.getBundleExtra("bundle");

        Parcelable source = null;
        // From API 33 the class-typed getParcelable overload is used; older releases only have the
        // untyped one, and the cast below fits both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE", Uri.class);
        } else {
            source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        }
        sourceUri = (Uri) source;

        Intent intentAspectRatio = getIntent();
        // Aspect ratios, unlike the source and options, come from top-level intent extras using
        // uCrop's key names and its AspectRatio type.
        int ratioSelectedPosition = intentAspectRatio.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intentAspectRatio.getParcelableArrayListExtra("com.yalantis.ucrop.AspectRatioOptions");
        // With no list supplied, five default ratios are used and index 4, the 16:9 entry, starts
        // selected; a supplied list keeps the supplied index, which defaults to 0.
        if (aspectRatioList == null || aspectRatioList.isEmpty()) {
            aspectRatioList = new ArrayList<>();
            ratioSelectedPosition = 4;
            aspectRatioList.add(new AspectRatio(null, 1, 1));
            aspectRatioList.add(new AspectRatio(null, 3, 4));
            aspectRatioList.add(new AspectRatio(null, 5, 3));
            aspectRatioList.add(new AspectRatio(null, 3, 2));
            aspectRatioList.add(new AspectRatio(null, 16, 9));
        }

        LinearLayout buttonLayout = findViewById(R.id.layout_aspect_ratio);

        // Zero width with weight 1 makes the cells share the row width equally, so five cells each
        // get a fifth of it.
        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight = 1;

        for (AspectRatio aspectRatio : aspectRatioList) {
            // Each cell layout must hold an AspectRatioTextViewCustom as its first child, or the
            // cast fails.
            FrameLayout frameLayout = (FrameLayout) this.getLayoutInflater().inflate(R.layout.ucrop_aspect_ratio_custom, null);
            frameLayout.setLayoutParams(linearLayoutParams);
            aspectRatioView = (AspectRatioTextViewCustom) frameLayout.getChildAt(0);
            aspectRatioView.setActiveColor(activeColor);
            aspectRatioView.setAspectRatio(aspectRatio);
            buttonLayout.addView(frameLayout);
            aspectRatioViews.add(frameLayout);

        }
        ((ViewGroup) aspectRatioViews.get(ratioSelectedPosition)).setSelected(true);
        // Marking the initial cell above only changes its selected state; the crop view's ratio
        // changes once a cell is tapped, through the listener attached here to every cell.
        for (Object aspectRatioView : aspectRatioViews) {
            ((ViewGroup) aspectRatioView).setOnClickListener(v -> {
                // The tapped cell's ratio becomes the crop ratio, and only that cell stays selected.
                AspectRatioTextViewCustom ratioView = (AspectRatioTextViewCustom) ((ViewGroup) v).getChildAt(0);
                // The ratio fields are cast to int, so the crop view receives whole-number width
                // and height, for example 16 and 9.
                cropImageView.setAspectRatio((int) ratioView.ratioWidth, (int) ratioView.ratioHeight);
                for (Object other : aspectRatioViews) {
                    ((ViewGroup) other).setSelected(other == v);
                }
            });

        }

        Parcelable optiions = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            optiions = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS", CropImageOptions.class);
        } else {
            optiions = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        }
        cropOptions = (CropImageOptions) optiions;

        // Clears any crop window before an image is loaded; onSetImageUriComplete may later
        // replace it with the initial rectangle from the options.
        cropImageView.resetCropRect();

        // Loading starts only on first creation; when savedInstanceState is non-null, no picker,
        // permission request or load is started here.
        if (savedInstanceState == null) {
            // An absent or empty source means the user must pick one: camera permission is asked
            // first when the library reports it is required, otherwise the picker opens at once,
            // and its outcome returns through onActivityResult.
            if (sourceUri == null || sourceUri.equals(Uri.EMPTY)) {
                if (CropImage.isExplicitCameraPermissionRequired(this)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2011);
                } else {
                    CropImage.startPickImageActivity(this);
                }
            } else if (CropImage.isReadExternalStoragePermissionsRequired(this, sourceUri)) {
                // A source that needs storage access is loaded only after
                // onRequestPermissionsResult sees request code 201 granted.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            } else {
                cropImageView.setImageUriAsync(sourceUri);
            }
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // A null or empty title in the options falls back to the default string resource.
            CharSequence title =
                    cropOptions.activityTitle != null && cropOptions.activityTitle.length() > 0
                            ? cropOptions.activityTitle
                            : getResources().getString(R.string.crop_image_activity_title);
            supportActionBar.setTitle(title);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.crop_image_menu_custom, menu);

        // Disabled rotation removes both rotate items; when rotation is allowed, counter-rotation
        // only forces the left item visible, leaving the right one as the menu defines it.
        if (!cropOptions.allowRotation) {
            menu.removeItem(R.id.crop_image_menu_rotate_left);
            menu.removeItem(R.id.crop_image_menu_rotate_right);
        } else if (cropOptions.allowCounterRotation) {
            menu.findItem(R.id.crop_image_menu_rotate_left).setVisible(true);
        }

        if (!cropOptions.allowFlipping) {
            menu.removeItem(R.id.crop_image_menu_flip);
        }

        Drawable cropIcon = null;
        try {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs false, data holds the resource id the crop drawable refers to, so
            // an alias to the stub leaves the menu's own icon in place; any lookup failure is
            // logged and ignored.
            getResources().getValue(R.drawable.crop_image_menu_crop, typedValue, false);
            // only replace the icon when the crop drawable is not the stub
            if (typedValue.data != R.drawable.crop_image_menu_crop_stub) {
                cropIcon = ContextCompat.getDrawable(this, R.drawable.crop_image_menu_crop);
                menu.findItem(R.id.crop_image_menu_crop).setIcon(cropIcon);
            }
        } catch (Exception e) {
            Log.w("AIC", "Failed to read menu crop drawable", e);
        }

        // A zero color means no tint; the crop item is tinted only when its icon was replaced
        // above.
        if (cropOptions.activityMenuIconColor != 0) {
            tintMenuItem(menu, R.id.crop_image_menu_rotate_left, cropOptions.activityMenuIconColor);
            tintMenuItem(menu, R.id.crop_image_menu_rotate_right, cropOptions.activityMenuIconColor);
            tintMenuItem(menu, R.id.crop_image_menu_flip, cropOptions.activityMenuIconColor);
            if (cropIcon != null) {
                tintMenuItem(menu, R.id.crop_image_menu_crop, cropOptions.activityMenuIconColor);
            }
        }

        return true;
    }

    /**
     * Finds the item by id and tints its icon with SRC_ATOP, which keeps the icon's shape and
     * alpha but takes the given color; a missing item or icon is skipped and failures are only
     * logged.
     */
    public final void tintMenuItem(Menu menu, int itemId, int color) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                try {
                    // mutate gives this drawable its own state so the filter does not carry over
                    // to other drawables loaded from the same resource.
                    icon.mutate();
                    icon.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP));
                    item.setIcon(icon);
                } catch (Exception e) {
                    Log.w("AIC", "Failed to update menu item color", e);
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true and unknown ids go to the superclass; left and right
        // rotation use the same rotationDegrees with opposite signs, so 90 gives -90 and 90.
        if (item.getItemId() == R.id.crop_image_menu_crop) {
            cropImage();
            return true;
        }
        if (item.getItemId() == R.id.crop_image_menu_rotate_left) {
            cropImageView.rotateImage(-cropOptions.rotationDegrees);
            return true;
        }
        if (item.getItemId() == R.id.crop_image_menu_rotate_right) {
            cropImageView.rotateImage(cropOptions.rotationDegrees);
            return true;
        }
        if (item.getItemId() == R.id.crop_image_menu_flip_horizontally) {
            // toggle horizontal flip
            cropImageView.flipImageHorizontally();
            return true;
        }
        if (item.getItemId() == R.id.crop_image_menu_flip_vertically) {
            // toggle vertical flip
            cropImageView.flipImageVertically();
            return true;
        }
        // The up arrow cancels in the same way as the Cancel view and the back arrow view.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 is handled, as the image pick result; a cancel ends this screen,
        // while success extracts the chosen Uri and runs the same storage permission check as
        // onCreate.
        if (requestCode == 200) {
            if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
                finish();
            }
            if (resultCode == RESULT_OK) {
                // sourceUri is replaced here so that a later grant for request 201 loads this
                // picked image.
                sourceUri = CropImage.getPickImageResultUri(this, data);
                if (CropImage.isReadExternalStoragePermissionsRequired(this, sourceUri)) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            201);
                } else {
                    // no permissions required or already granted, can start crop image activity
                    cropImageView.setImageUriAsync(sourceUri);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Listeners are attached only while started and cleared in onStop, so load or save results
        // arriving while stopped are not delivered here; cropImage relies on this to reject a save
        // that has no listener.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty grant, or no source to load, cancels the screen with a toast.
        if (requestCode == 201) {
            if (sourceUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cropImageView.setImageUriAsync(sourceUri);
            } else {
                ToastUtils.showToast(CropImageActivityCustom.this, getString(R.string.cancelling_required_permissions_are_not_granted));
                setResult(RESULT_CANCELED);
                finish();
            }
        }
        // After the camera permission request the picker opens whatever the grant result was.
        if (requestCode == 2011) {
            CropImage.startPickImageActivity(this);
        }
    }

    @Override
    public final void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // On a successful load the options' initial crop rectangle and rotation are applied, where
        // a rotation of -1 or less means none; a load error ends the screen at once with sample
        // size 1.
        if (error == null) {
            if (cropOptions.initialCropWindowRectangle != null) {
                cropImageView.setCropRect(cropOptions.initialCropWindowRectangle);
            }
            if (cropOptions.initialRotation > -1) {
                cropImageView.setRotatedDegrees(cropOptions.initialRotation);
            }
        } else {
            finishWithResult(uri, error, 1);
        }
    }

    @Override
    public final void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // Every save outcome, success or failure, ends the screen with the saved uri, the error
        // and the sample size reported by the crop.
        finishWithResult(result.getUri(), result.getError(), result.getSampleSize());
    }

    @Override
    public void onClick(View view) {
        // The crop text and Save button both save; the rotate image and rotate text both turn by
        // -rotationDegrees, the same as the menu's rotate-left item.
        if (view.getId() == R.id.txt_crop || view.getId() == R.id.button_save) {
            cropImage();
        } else if (view.getId() == R.id.iv_rotate) {
            cropImageView.rotateImage(-cropOptions.rotationDegrees);
        } else if (view.getId() == R.id.txt_cancel || view.getId() == R.id.back_arrow) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (view.getId() == R.id.txt_aspectratio || view.getId() == R.id.iv_aspectratio) {
            // The aspect-ratio text and icon toggle the cell row between visible and gone.
            if (layoutAspectRatio.getVisibility() == View.VISIBLE) {
                layoutAspectRatio.setVisibility(View.GONE);
            } else {
                layoutAspectRatio.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.txt_rotate) {
            cropImageView.rotateImage(-cropOptions.rotationDegrees);
        } else if (view.getId() == R.id.txt_reset) {
            // Reset restores the crop window, hides the ratio row and clears the selection on
            // every cell.
            cropImageView.resetCropRect();
            layoutAspectRatio.setVisibility(View.GONE);
            for (Object aspectRatioView : aspectRatioViews) {
                ((ViewGroup) aspectRatioView).setSelected(false);
            }
        }
    }

    /**
     * Either finishes immediately without writing a file or starts an async save whose outcome
     * arrives in onCropImageComplete.
     */
    public final void cropImage() {
        if (cropOptions.noOutputImage) {
            // With no output image, finishWithResult still sets the result with the crop data and
            // a null uri.
            finishWithResult(null, null, 1);
        } else {
            Uri outputUri = cropOptions.outputUri;
            // Without an output Uri, a temp file with prefix "cropped" is created in the cache
            // directory, its extension following the compress format: JPEG gives .jpg, PNG gives
            // .png and any other format .webp. If the file cannot be created, a toast is shown and
            // the screen stays open.
            if (outputUri == null || outputUri.equals(Uri.EMPTY)) {
                try {
                    String ext =
                            cropOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG
                                    ? ".jpg"
                                    : cropOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                    outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
                } catch (IOException e) {
                    ToastUtils.showToast(this, getString(R.string.failed_cropping));
                    return;
                }
            }
            // The listener is set only between onStart and onStop; without it the save result
            // would have no receiver, so the call throws instead.
            if (cropImageView.getOnCropImageCompleteListener() == null) {
                throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
            }
            cropImageView.saveCroppedImageAsync(
                    outputUri,
                    cropOptions.outputCompressFormat,
                    cropOptions.outputCompressQuality,
                    cropOptions.outputRequestWidth,
                    cropOptions.outputRequestHeight,
                    cropOptions.outputRequestSizeOptions);
        }
    }

    public final void finishWithResult(Uri uri, Exception error, int actualSampling) {
        // The error alone decides the code: RESULT_OK when it is null, 204 otherwise.
        int resultCode = error == null ? RESULT_OK : 204;
        // A result is set only when there is an output uri or output was disabled; otherwise the
        // activity finishes without setting one here, as with a load error that has a null uri.
        if (uri != null || cropOptions.noOutputImage) {
            Intent intent;
            if (cropImageView == null) {
                intent = null;
            } else {
                // Bundles the original image uri, the output uri and error, the crop points,
                // rectangle, rotation and whole-image rectangle read from the view at this moment,
                // and the sample size passed in.
                CropImage.ActivityResult result =
                        new CropImage.ActivityResult(
                                cropImageView.getImageUri(),
                                uri,
                                error,
                                cropImageView.getCropPoints(),
                                cropImageView.getCropRect(),
                                cropImageView.getRotatedDegrees(),
                                cropImageView.getWholeImageRect(),
                                actualSampling);
                intent = new Intent();
                intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
            }
            setResult(resultCode, intent);
        }
        finish();
    }

    /**
     * Approximates a value as a fraction using continued fractions.
     */
    public static String toRationalString(double f) {
        // Negative input is formatted from its magnitude with a minus sign prepended.
        if (f < 0) {
            return "-" + toRationalString(-f);
        }
        double x = f;

        // Seeds of the convergent recurrence h(n) = a*h(n-1) + h(n-2) and k(n) = a*k(n-1) +
        // k(n-2), starting from h = 0, 1 and k = 1, 0.
        double a_prev2 = 0.0, b_prev2 = 1.0;
        double a_prev1 = 1.0, b_prev1 = 0.0;

        while (true) {
            double a = Math.floor(x);
            double numerator = a * a_prev1 + a_prev2;
            double denominator = a * b_prev1 + b_prev2;
            // x becomes the reciprocal of the fractional part for the next term; for f = 0 this is
            // infinity, but the check below has already matched with 0/1, so "0.0/1.0" is
            // returned.
            x = 1 / (x - a);

            // Stops at the first convergent within a relative error of one millionth of f; for
            // 0.75 the convergents are 0/1, 1/1, then 3/4, returned as "3.0/4.0" because both
            // parts are doubles.
            if (!(Math.abs(f - numerator / denominator) > f * 1e-6)) {
                return numerator + "/" + denominator;
            }

            b_prev2 = b_prev1;
            b_prev1 = denominator;
            a_prev2 = a_prev1;
            a_prev1 = numerator;
        }
    }

}

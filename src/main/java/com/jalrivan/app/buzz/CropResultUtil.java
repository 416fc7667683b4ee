/*
 * Reads the crop library's ActivityResult from an activity-result Intent. It returns null when the
 * Intent is null or has no CROP_IMAGE_EXTRA_RESULT extra.
 */
package com.jalrivan.app.buzz;

import android.content.Intent;

import com.theartofdev.edmodo.cropper.CropImage;

public final class CropResultUtil {
    public static CropImage.ActivityResult getCropResult(Intent intent) {
        CropImage.ActivityResult cropResult = null;
        if (intent != null) {
            cropResult = (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        }
        return cropResult;
    }
}

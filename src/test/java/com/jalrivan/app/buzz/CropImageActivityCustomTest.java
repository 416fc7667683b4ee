/*
 * A Robolectric test that starts the crop screen with a fixed 16:9 ratio on an image file that
 * does not exist. It checks the ratio row toggle and the ratio pick, then both ways the screen can
 * end: code 204 with the crop result when the image cannot be loaded, and RESULT_CANCELED when
 * cancel is pressed. open builds a fresh activity for each ending, so the two checks do not share
 * state.
 */
package com.jalrivan.app.buzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalrivan.app.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 45: crop an image: the ratio row, a ratio pick, an unreadable image returns 204, cancel returns RESULT_CANCELED. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityCustomTest {
    /**
     * The options are validated before they are parceled. The source Uri and the options sit in an
     * inner Bundle under the "bundle" extra. setup() runs create, start and resume, so the views
     * exist when this returns.
     */
    private CropImageActivityCustom open(Uri source) {
        CropImageOptions options = new CropImageOptions(); // as BuzzActivity builds it
        options.aspectRatioX = 16;
        options.aspectRatioY = 9;
        options.fixAspectRatio = true;
        options.validate();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivityCustom.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(CropImageActivityCustom.class, intent).setup().get();
    }

    @Test
    public void ratioPickUnreadableImageAndCancel() {
        // The file is named under the cache dir but never written, so any attempt to read it
        // fails.
        Uri missing = Uri.fromFile(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "none.jpg"));
        CropImageActivityCustom activity = open(missing);
        // Visibility is read before the click, so the check holds whichever state the row starts
        // in: VISIBLE becomes GONE, and anything else becomes VISIBLE.
        int shown = activity.layoutAspectRatio.getVisibility();
        activity.findViewById(R.id.txt_aspectratio).performClick();
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, activity.layoutAspectRatio.getVisibility());
        assertEquals(5, activity.aspectRatioViews.size());
        ViewGroup square = (ViewGroup) activity.aspectRatioViews.get(0);
        square.performClick(); // 1:1
        assertTrue(square.isSelected());
        // Picking index 0 must leave the last of the five ratio views, index 4, unselected.
        assertTrue(!((ViewGroup) activity.aspectRatioViews.get(4)).isSelected());

        // The view's loader reports the file cannot be read: the screen returns 204 with the crop result.
        long end = System.currentTimeMillis() + 5000;
        // Loading finishes later, so the main looper is idled until the screen finishes or 5 s of
        // wall-clock time pass.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(204, shadowOf(activity).getResultCode());
        // The result extra carries the original Uri, which must equal the missing file's Uri.
        CropImage.ActivityResult result = shadowOf(activity).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        assertEquals(missing, result.getOriginalUri());

        // A second, fresh activity tests cancel apart from the 204 path.
        CropImageActivityCustom second = open(missing);
        second.findViewById(R.id.txt_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
        assertTrue(second.isFinishing());
    }
}

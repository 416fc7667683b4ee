/*
 * Hands a tap on ShowImage's "Save" label to the activity's static downloadImage, the same call
 * the save icon's listener makes.
 */
package mediaviewer;

import android.view.View;

import com.jalrivan.app.playAudioVideo.ShowImage;

/**
 * "Save" label of ShowImage: downloads the shown image.
 */
public final class SaveLabelClickListener implements View.OnClickListener {
    public final ShowImage activity;

    public SaveLabelClickListener(ShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShowImage.downloadImage(activity);
    }
}

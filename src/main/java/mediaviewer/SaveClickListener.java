/*
 * Hands a tap on ShowImage's save icon to the activity's static downloadImage, passing the
 * activity held since construction.
 */
package mediaviewer;

import android.view.View;

import com.jalrivan.app.playAudioVideo.ShowImage;

/**
 * Save icon of ShowImage: downloads the shown image.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final ShowImage activity;

    public SaveClickListener(ShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShowImage.downloadImage(activity);
    }
}

/*
 * Turns a save request message into a background export. It reads the file type from arg1 and
 * builds a random 5-character name from the activity's alphabet. It converts the waveform's start
 * and end positions from pixels to seconds and then to frame indices. Clips that round to more
 * than 150 seconds get an alert; otherwise a non-cancelable spinner is shown and SaveAudioThread
 * is started. The spinner is stored on the activity so that thread can dismiss it.
 */
package com.jalrivan.app.buzz;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.R;

import java.util.Random;

/**
 * Called when the activity is finished editing and should save the audio.
 */
public final class SaveMessageHandler extends Handler {

    public final RingdroidEditActivity activity;

    public SaveMessageHandler(RingdroidEditActivity owner) {
        this.activity = owner;
    }

    @Override
    public void handleMessage(Message response) {
        CharSequence newTitle = (CharSequence) response.obj;
        int what = response.arg1;
        // SaveAudioThread later reads fileType to set the MediaStore type flags.
        activity.fileType = what;

        StringBuilder randomName = new StringBuilder(5);
        for (int i = 0; i < 5; i++) {
            int length = activity.alphabet.length();
            JalrivanApplication application = (JalrivanApplication) activity.getApplication();
            // The application's Random is created on first use and shared after that.
            if (application.getRandom() == null) {
                application.setRandom(new Random());
            }
            // Each character is drawn uniformly from alphabet. An empty alphabet makes nextInt
            // throw.
            randomName.append(activity.alphabet.charAt(application.getRandom().nextInt(length)));
        }

        double startTime = activity.waveform.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveform.pixelsToSeconds(activity.endPos);
        // Seconds are converted to a frame index and rounded to the nearest whole frame. For
        // example, 2.0 s at 44100 Hz with 1024 samples per frame is 86.13, and adding 0.5
        // truncates to 86.
        int startFrame = (int)(1.0* startTime * activity.waveform.sampleRate / activity.waveform.samplesPerFrame + 0.5);
        int endFrame = (int)(1.0 * endTime * activity.waveform.sampleRate / activity.waveform.samplesPerFrame + 0.5);
        // The duration is rounded to whole seconds: 150.4 s gives 150 and is accepted, while 150.5
        // s gives 151 and is rejected.
        int duration = (int)((endTime - startTime) + 0.5); // Duration (endTime - startTime) in seconds

        if(duration > 150) {
            RingdroidEditActivity.showAlert(activity, activity.getString(R.string.audio_max_length_validation));
        } else {
            activity.loadingDialog = new ProgressDialog(activity);
            activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.loadingDialog.setTitle(R.string.progress_dialog_saving);
            activity.loadingDialog.setIndeterminate(true);
            // The spinner cannot be cancelled, so it stays up until SaveAudioThread dismisses it.
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();

            // randomName is passed as the title, so the saved file's name and MediaStore title
            // come from it.
            activity.saveThread = new SaveAudioThread(activity, randomName.toString(), startFrame,
                    endFrame, duration);
            activity.saveThread.start();
        }
    }
}

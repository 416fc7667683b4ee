/*
 * Runs off the UI thread to export a segment starting at startFrame from the activity's soundFile.
 * It first tries an .mp3 path and falls back to a .wav path if that write throws. It then reads
 * the written file back with SoundFile.create. UI work is posted to the activity's handler or run
 * through runOnUiThread: failures end in showFinalAlert, and success inserts a MediaStore row and
 * finishes the activity with RESULT_OK. The loading dialog is dismissed on every outcome except
 * the two returns for a missing unique file name.
 */
package com.jalrivan.app.buzz;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalrivan.app.R;
import com.jalrivan.app.buzz.audio.soundfile.SoundFile;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Thread that writes the selected audio segment to disk and registers
 * the written file with the media store.
 */
public final class SaveAudioThread extends Thread {
    /**
     * Used as the output file name and as the MediaStore TITLE. SaveMessageHandler passes a random
     * 5-character string.
     */
    public final CharSequence title;
    public final RingdroidEditActivity activity;
    /**
     * First frame written. endFrame minus startFrame is the number of frames, not an end index.
     */
    public final int startFrame;
    public final int endFrame;
    /**
     * Length in whole seconds as rounded by SaveMessageHandler, stored in the DURATION column
     * unchanged.
     */
    public final int duration;

    public SaveAudioThread(RingdroidEditActivity owner, String s, int f0, int f1, int secs) {
        super();
        activity = owner;
        title = s;
        startFrame = f0;
        endFrame = f1;
        duration = secs;
    }

    @Override
    public void run() {
        // A null path is reported with the no_unique_filename text, and the thread ends without
        // writing or dismissing the loading dialog.
        String outPath = RingdroidEditActivity.buildOutputPath(activity, title, ".mp3");
        if (outPath == null) {
            Runnable runnable =
                    new Runnable() {
                        @Override
                        public void run() {
                            activity.showFinalAlert(new Exception(), activity.getResources().getText(R.string.no_unique_filename));
                        }
                    };
            activity.handler.post(runnable);
            return;
        }
        final File outFile = new File(outPath);
        // Set only when the .mp3 write throws. It decides whether the .wav attempt runs.
        Boolean fallbackToWAV = false;
        try {
            activity.soundFile.writeSegment(outFile, startFrame, endFrame - startFrame);
        } catch (Exception e) {
            // try to create a .wav file instead
            if (outFile.exists()) {
                // Removes a partly written .mp3 so it is not left on disk.
                outFile.delete();
            }
            final StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            fallbackToWAV = true;
        }
        // Fall back to a .wav file
        if (fallbackToWAV) {
            // A fresh name is built with the .wav extension. It can fail in the same way as the
            // .mp3 name.
            outPath = RingdroidEditActivity.buildOutputPath(activity, title, ".wav");
            if (outPath == null) {
                Runnable runnable =
                        new Runnable() {
                            @Override
                            public void run() {
                                activity.showFinalAlert(new Exception(), activity.getResources().getText(R.string.no_unique_filename));
                            }
                        };
                activity.handler.post(runnable);
                return;
            }
            final File outFile2 = new File(outPath);
            try {
                activity.soundFile.writeSegment(outFile2, startFrame, endFrame - startFrame);
            } catch (Exception e) {
                // Both writes have now failed. The dialog is closed and the exception text is
                // shown in infoView.
                activity.loadingDialog.dismiss();
                if (outFile2.exists()) {
                    outFile2.delete();
                }
                // outputPath is overwritten with the error text and then read on the UI thread, so
                // infoView shows the exception's toString.
                activity.outputPath = e.toString();
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        activity.infoView.setText(activity.outputPath);

                    }
                });
                CharSequence message;
                // The exact message text is compared. Any other wording, or a null message, gets
                // the generic write_error text.
                if (e.getMessage() != null
                        && e.getMessage().equals("No space left on device")) {
                    message = activity.getResources().getText(
                            R.string.no_space_error);
                    // The full-disk case passes a null exception to showFinalAlert, so only the
                    // message is reported.
                    e = null;
                } else {
                    message = activity.getResources().getText(
                            R.string.write_error);
                }
                final CharSequence msg = message;
                // These values are copied into final locals so the posted Runnable can capture
                // them.
                final Exception ef = e;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        activity.showFinalAlert(ef, msg);
                    }
                };
                activity.handler.post(runnable);
                return;
            }
        }

        try {
            // Reads the finished file back. If this throws, write_error is reported, but the
            // written file is not deleted.
            SoundFile.create(outPath, new AlwaysContinueListener());
        } catch (final Exception e) {
            activity.loadingDialog.dismiss();
            e.printStackTrace();
            activity.outputPath = e.toString();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.infoView.setText(activity.outputPath);
                }
            });

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    activity.showFinalAlert(e, activity.getResources().getText(
                            R.string.write_error));
                }
            };
            activity.handler.post(runnable);
            return;
        }
        // outPath now ends in .mp3 or .wav, depending on which write succeeded.
        final String outPathFinal2 = outPath;
        activity.loadingDialog.dismiss();
        // The file size is read on this thread, before the MediaStore insert is posted.
        final long size = (new File(outPathFinal2)).length();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Uri newUri = null;
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, outPathFinal2);
                values.put(MediaStore.MediaColumns.TITLE, title.toString());
                values.put(MediaStore.MediaColumns.SIZE, size);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                values.put(MediaStore.Audio.Media.DURATION, duration);

                // For fileType 0 to 3, exactly one flag is true: 3 ringtone, 2 notification, 1
                // alarm, 0 music. Any other value leaves all four false.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, activity.fileType == 3);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, activity.fileType == 2);
                values.put(MediaStore.Audio.Media.IS_ALARM, activity.fileType == 1);
                values.put(MediaStore.Audio.Media.IS_MUSIC, activity.fileType == 0);

                Uri uri = MediaStore.Audio.Media.getContentUriForPath(outPathFinal2);
                ContentResolver contentResolver = activity.getContentResolver();

                // The new row's Uri becomes the result Intent's data, and the plain path travels
                // as the "finalpath" extra.
                newUri = contentResolver.insert(uri, values);
                Intent intent = new Intent();
                intent.setData(newUri);
                intent.putExtra("finalpath", outPathFinal2);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        };
        // The insert and finish run on the handler's thread after this thread has ended its work.
        activity.handler.post(runnable);
    }

}

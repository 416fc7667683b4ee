/*
 * Answers every progress report with true and ignores the fraction; SaveAudioThread passes it to
 * SoundFile.create when it reads the written file back.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.buzz.audio.soundfile.SoundFile.ProgressListener;

public final class AlwaysContinueListener implements ProgressListener {
    @Override
    public final boolean reportProgress(double fractionComplete) {
        return true;
    }
}

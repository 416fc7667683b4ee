/*
 * Background task that fills a TimeLineViewCustom's thumbnail strip. It reads the video duration
 * and splits totalWidth into square frames sized by the view's frameHeight. It grabs one frame at
 * each evenly spaced time, scales it, and then posts the whole set to the main thread through
 * FrameUpdateRunnable. Any Throwable is handed to the default uncaught exception handler.
 */
package com.jalrivan.app.buzz;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.LongSparseArray;

import tasks.BackgroundTasks;
import tasks.MainThreadTasks;

public final class FrameExtractTask extends BackgroundTasks.Task {
    public final TimeLineViewCustom timeline;
    public final int totalWidth;

    @Override
    public final void execute() {
        TimeLineViewCustom timeLineViewCustom = this.timeline;
        try {
            LongSparseArray<Bitmap> frameBitmaps = new LongSparseArray<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
            retriever.setDataSource(timeLineViewCustom.videoUri.toString());
            // The metadata value is multiplied by 1000 before it is used as a frame time for
            // getFrameAtTime. A missing value makes parseInt throw, and the outer catch reports
            // that.
            long duration = ((long) (Integer.parseInt(retriever.extractMetadata(9)))) * 1000;
            int frameSize = timeLineViewCustom.frameHeight;
            // With totalWidth 1000 and frameHeight 120, ceil(8.33) gives 9 frames, so the last
            // frame runs past the strip.
            int nbOfFrames = (int) Math.ceil((float) totalWidth / ((float) frameSize));
            // A duration of 9,000,000 over 9 frames gives an interval of 1,000,000, so frames are
            // taken at 0 up to 8,000,000. A totalWidth of 0 gives 0 frames and an
            // ArithmeticException here.
            long interval = duration / ((long) nbOfFrames);
            for (int frameIndex = 0; frameIndex < nbOfFrames; frameIndex++) {
                long frameTimeMicro = ((long) frameIndex) * interval;
                Bitmap bitmap = retriever.getFrameAtTime(frameTimeMicro, 2);
                try {
                    // If scaling throws, for example on a null frame, the unscaled bitmap or null
                    // is stored as it is.
                    bitmap = Bitmap.createScaledBitmap(bitmap, frameSize, frameSize, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                frameBitmaps.put(frameIndex, bitmap);
            }
            } finally {
                // The retriever is released on every path, including a loop that fails partway,
                // before anything is posted.
                retriever.release();
            }
            // The view sees the frames only after all of them have been extracted, never a partial
            // set.
            MainThreadTasks.post(new FrameUpdateRunnable(timeLineViewCustom, frameBitmaps));
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }

    public FrameExtractTask(TimeLineViewCustom timeLineViewCustom, int i) {
        this.timeline=timeLineViewCustom;
        this.totalWidth=i;
    }
}

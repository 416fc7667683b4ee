/*
 * Countdown that, while the adapter's timerRunning flag is set, copies the remaining time into the
 * adapter and raises apiCallCount whenever elapsed time passes the next five-minute step;
 * finishing does nothing.
 */
package app.scrolls.feed;

import android.os.CountDownTimer;
import android.util.Log;

public final class ApiCallTimer extends CountDownTimer {
    public final MediaSnippetAdapter adapter;
    public final long totalMillis;

    public ApiCallTimer(MediaSnippetAdapter mediaSnippetAdapter, long millisInFuture, long totalMillis) {
        // Ticks every 60 ms, so a five-minute step is noticed within one tick of being passed.
        super(millisInFuture, 60L);
        this.adapter = mediaSnippetAdapter;
        this.totalMillis = totalMillis;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        MediaSnippetAdapter mediaSnippetAdapter = this.adapter;
        if (mediaSnippetAdapter.timerRunning) {
            mediaSnippetAdapter.lastRemaining = Long.valueOf(millisUntilFinished);
            long remaining = mediaSnippetAdapter.lastRemaining;
            long total = this.totalMillis;
            // Example: total 600000, remaining 299000 and apiCallCount 1 give elapsed 301000 >
            // 300000, so the count becomes 2 and the next step is 600000.
            Log.d("First time api", "" + (total - remaining));
            // Counts each further five minutes (300000 ms) of elapsed time
            if (total - mediaSnippetAdapter.lastRemaining > mediaSnippetAdapter.apiCallCount * 300000L) {
                Log.d("First time api", "called " + mediaSnippetAdapter.apiCallCount);
                mediaSnippetAdapter.apiCallCount++;
            }
        }
    }
}

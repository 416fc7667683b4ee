/*
 * Posted to the UI thread when the player becomes ready; it re-enables timer counting and starts a
 * timer from the adapter's startMillis.
 */
package app.scrolls.feed;

public final class ResumeTimerRunnable implements Runnable {
    public final PlayerEventListener owner;

    public ResumeTimerRunnable(PlayerEventListener playerEventListener) {
        this.owner = playerEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerEventListener playerEventListener = this.owner;
        MediaSnippetAdapter mediaSnippetAdapter = playerEventListener.adapter;
        mediaSnippetAdapter.timerRunning = true;
        long startMillis = mediaSnippetAdapter.startMillis;
        try {
            // startMillis is 0, so CountDownTimer finishes at start and never ticks.
            new ApiCallTimer(mediaSnippetAdapter, startMillis, startMillis).start();
        } catch (Exception unused) {
        }
    }
}

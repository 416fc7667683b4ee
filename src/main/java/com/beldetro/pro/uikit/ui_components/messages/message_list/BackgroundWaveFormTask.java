/*
 * Runs a subclass's doInBackground work and then hands onPostExecute to the activity's UI thread.
 * execute starts a new thread for the work, while runBackground runs it on the caller's thread;
 * both then deliver the result through runOnUiThread.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.app.Activity;

public abstract class BackgroundWaveFormTask {
    private final Activity activity;

    public BackgroundWaveFormTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void doInBackground();

    private void postResult() {
        onPostExecute();
    }

    public abstract void onPostExecute();

    /**
     * Unlike execute, this blocks the caller until doInBackground returns, and onPostExecute is
     * still delivered through runOnUiThread afterwards.
     */
    public static void runBackground(BackgroundWaveFormTask task) {
        task.runWork();
    }

    public void execute() {
        startBackground();
    }

    // Runs the work on the calling thread, then delivers the result on the UI thread.
    private void runWork() {
        doInBackground();
        activity.runOnUiThread(this::postResult);
    }

    /**
     * Each call starts a separate thread, and nothing stops execute from being called twice on one
     * task.
     */
    private void startBackground() {
        new Thread(this::runWork).start();
    }
}

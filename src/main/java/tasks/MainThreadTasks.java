package tasks;

import android.os.SystemClock;

import trimtasks.MainHandler;

/**
 * Posts work to the main thread under the default ("") token, so it can be cancelled together
 * through trimtasks.MainHandler.
 */
public final class MainThreadTasks {

    private MainThreadTasks() {}

    public static void post(Runnable task) {
        MainHandler.Token token;
        synchronized (MainHandler.tokens) {
            token = MainHandler.tokens.get("");
            if (token == null) {
                token = new MainHandler.Token();
                MainHandler.tokens.put("", token);
            }
        }
        MainHandler.handler.postAtTime(task, token, SystemClock.uptimeMillis());
    }
}

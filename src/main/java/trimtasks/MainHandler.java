package trimtasks;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * The main-thread handler and the tokens that group the callbacks posted on it.
 */
public final class MainHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Tokens by task id; guard with synchronized (tokens). */
    public static final HashMap<String, Token> tokens = new HashMap<>();

    private MainHandler() {}

    /** Marks the callbacks of one task id. */
    public static final class Token {}
}

package module;

import android.content.Context;

/**
 * Supplies the application context to the app's component.
 */
public final class AppContextModule {

    public final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }
}

// Stand-in: Firebase's FirebaseApp under the name the app's merged code uses: wraps the served FirebaseApp, with
// the ids of its options as fields; only the members it calls.
package firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public final class AppInstance {
    public final FirebaseApp app;
    public final Context applicationContext;
    public final Options options;

    public AppInstance(FirebaseApp app) {
        this.app = app;
        this.applicationContext = app.getApplicationContext();
        FirebaseOptions firebaseOptions = app.getOptions();
        this.options = new Options(firebaseOptions.getApplicationId(), firebaseOptions.getGcmSenderId());
    }

    /** Throws IllegalStateException once the app has been deleted (FirebaseApp's getters check it). */
    public void ensureActive() {
        app.getName();
    }

    /** The app's Firebase ids. */
    public static final class Options {
        public final String applicationId;
        public final String senderId;

        public Options(String applicationId, String senderId) {
            this.applicationId = applicationId;
            this.senderId = senderId;
        }
    }
}

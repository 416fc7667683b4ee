package app.callbacks;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.utils.AppUtils;
import app.util3.Analytics;
import app.media.AudioLoader;
import app.media.ImageLoader;
import app.media.VideoLoader;
import log.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Loads device media into the application singleton and reports the outcome to an observable
 * stream. It also logs stream errors to analytics.
 */
public final class MediaLoader implements ObservableOnSubscribe<Boolean>, Consumer<Object> {

    public final DashboardActivity activity;

    public MediaLoader(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        try {
            ArrayList imagesList = ImageLoader.loadImageFiles(activity);
            ArrayList videoList = VideoLoader.loadVideoFiles(activity);
            ArrayList audioList = AudioLoader.loadAudioFiles(activity);

            JalrivanApplication application = JalrivanApplication.getInstance();
            // The lists are replaced only after all three loaders finish. If any loader throws,
            // the application keeps its previous lists.
            // Images go in drafts, videos in savedPosts and audio in posts, as GalleryActivity keeps them.
            application.drafts = imagesList;
            application.savedPosts = videoList;
            application.posts = audioList;
            Logger.info(": ");
            // Emit the data to the observable stream
            emitter.onNext(true);
        } catch (Exception e) {
            Logger.info("Error while getting media reference: ");
            // A loader failure goes to the stream as an error instead of a value.
            emitter.onError(e);
            // Emit an error if something goes wrong
        }
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        DashboardActivity dashboardActivity = this.activity;
        // The last event label separates errors logged while online from those logged without
        // connectivity.
        if (AppUtils.isNetworkConnected(dashboardActivity) || dashboardActivity.userModel == null) {
            String message = throwable.getMessage();
            if (dashboardActivity.userModel != null) dashboardActivity.userModel.getId();
            Analytics.logEvent("event error", "error", message, "Roundtable Invitation", "Roundtable Invitation");
        } else {
            String message = throwable.getMessage();
            dashboardActivity.userModel.getId();
            Analytics.logEvent("event error", "error", message, "Roundtable Invitation", "Network error");
        }
    }
}

package app.notifications2;

import app.core.MvpView;

/**
 * View that can show a loading indicator while work is in progress.
 * Interacts with {@link NotificationPresenter}.
 */
public interface NotificationLoadingView extends MvpView<NotificationPresenter> {
    /**
     * True shows the loading indicator and false hides it.
     */
    void setLoadingIndicator(boolean active);
}

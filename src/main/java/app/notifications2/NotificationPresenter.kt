package app.notifications2

import app.core.BasePresenter

class NotificationPresenter(val mView: NotificationLoadingView) : BasePresenter{

    /** The view this presenter drives (mView), under the name the request callbacks use. */
    val view: NotificationLoadingView get() = mView

    /**
     * Registers itself with the view as soon as it is constructed.
     */
    init {
        mView.setPresenter(this)
    }
}

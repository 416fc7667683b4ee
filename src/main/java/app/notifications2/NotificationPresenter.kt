package app.notifications2

import app.core.BasePresenter

class NotificationPresenter(val mView: NotificationLoadingView) : BasePresenter{

    /**
     * Registers itself with the view as soon as it is constructed.
     */
    init {
        mView.setPresenter(this)
    }
}

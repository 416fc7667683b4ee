package app.home.actions

import log.Logger
import reactive.ApiObserver
import reactive.handles.SubscriptionHandle

class PostDeleteObserver(val presenter: HomeActionPresenter) : ApiObserver {

    /**
     * Success only clears the indicator. The view is told about the deletion only when it fails.
     */
    override fun onNext(o: Any) {
        presenter.mView.setLoadingIndicator(false)
    }

    override fun onError(e: Throwable) {
        Logger.e(e, "onError()-->")
        presenter.mView.setLoadingIndicator(false)
        presenter.mView.onDeleteFailed()
    }

    override fun onSubscribe(d: SubscriptionHandle) {}

    override fun onComplete() {
    }
}

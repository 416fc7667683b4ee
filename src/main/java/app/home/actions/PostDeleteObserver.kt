/*
 * Clears the loading indicator when deletePost's request emits a result. On error it also clears
 * the indicator and calls onDeleteFailed on the view.
 */
package app.home.actions

import log.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PostDeleteObserver(val presenter: HomeActionPresenter) : Observer<Any> {

    override fun onNext(o: Any) {
        presenter.mView.setLoadingIndicator(false)
    }

    override fun onError(e: Throwable) {
        Logger.e(e, "onError()-->")
        presenter.mView.setLoadingIndicator(false)
        presenter.mView.onDeleteFailed()
    }

    override fun onSubscribe(d: Disposable) {}

    /**
     * Empty because onNext already cleared the indicator.
     */
    override fun onComplete() {
    }
}

/*
 * Handles the delist result from DeleteListClickListener. Each item clears the loading indicator
 * and calls onDeListResult; errors are logged and only clear the indicator.
 */
package app.home.actions

import log.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SubOptionObserver(val presenter: HomeActionPresenter) : Observer<Any> {
    override fun onNext(o: Any) {
        presenter.mView.setLoadingIndicator(false)
        presenter.mView.onDeListResult()
        Logger.d("onNext")
    }

    override fun onError(e: Throwable) {
        Logger.e(e, "onError()-->")
        presenter.mView.setLoadingIndicator(false)
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
    }
}

/*
 * Handles the result of HomeActionPresenter.fetchYappUser. onNext passes the response data to the
 * view, and both onError and onComplete turn the loading indicator off.
 */
package app.home.actions

import com.jalrivan.app.api.ApiResponse
import log.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FetchYappUserObserver(val presenter: HomeActionPresenter, userId: String) : Observer<Any> {
    override fun onNext(o: Any) {
        // Any item that is not an ApiResponse throws ClassCastException here.
        val response = o as ApiResponse<*>
        Logger.d("onNext: %s", response.data)
        presenter.mView.showData(response.data)
    }

    override fun onError(e: Throwable) {
        Logger.e(e, "onError: ")
        presenter.mView.setLoadingIndicator(false)
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        Logger.d("onCompleted: ")
        presenter.mView.setLoadingIndicator(false)
    }
}

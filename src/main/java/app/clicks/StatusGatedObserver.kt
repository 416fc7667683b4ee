package app.clicks

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.jalrivan.app.api.ApiResponse2
import log.Logger

/**
 * Forwards a response to onMuteWordSuccess only when its code is 200; the loading indicator is
 * cleared when the stream ends.
 */
class StatusGatedObserver(val presenter: MenuPresenter) : Observer<ApiResponse2<*>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: ApiResponse2<*>) {
        Logger.d("onNext: ")
        // Responses with any other code are dropped, and the view gets no message about them.
        if (response.code == 200) {
            presenter.view.onMuteWordSuccess(response)
        }
    }

    override fun onError(e: Throwable) {
        Logger.e(e, "onError: ")
        presenter.view.setLoadingIndicator(false)
    }

    override fun onComplete() {
        Logger.d("onCompleted: ")
        presenter.view.setLoadingIndicator(false)
    }
}

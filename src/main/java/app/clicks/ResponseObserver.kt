package app.clicks

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.jalrivan.app.api.ApiResponse2
import log.Logger

/**
 * Sends each emitted response to onUnmuteWordSuccess without checking it, and clears the loading
 * indicator once the stream completes or fails.
 */
class ResponseObserver(val presenter: MenuPresenter) : Observer<ApiResponse2<*>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: ApiResponse2<*>) {
        Logger.d("onNext: ")
        presenter.view.onUnmuteWordSuccess(response)
    }

    /**
     * Under RxJava's contract an error takes the place of onComplete, so the indicator must also
     * be cleared here.
     */
    override fun onError(e: Throwable) {
        Logger.e(e, "onError: ")
        presenter.view.setLoadingIndicator(false)
    }

    override fun onComplete() {
        Logger.d("onCompleted: ")
        presenter.view.setLoadingIndicator(false)
    }
}

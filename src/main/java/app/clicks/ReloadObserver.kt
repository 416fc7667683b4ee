package app.clicks

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.jalrivan.app.api.ApiResponse2
import log.Logger

/**
 * Passes every emitted response to the view and clears the loading indicator once the stream
 * completes or fails.
 */
class ReloadObserver(val presenter: ViewPresenter) : Observer<ApiResponse2<*>> {
    /**
     * The Disposable is not kept, so the stream cannot be cancelled through this observer.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: ApiResponse2<*>) {
        Logger.d("onNext: ")
        presenter.view.showResponse(response)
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

/*
 * Forwards an ApiResponse2 to the view's onResponseCode only when its code is 200. Other codes are
 * dropped, errors are only logged, and the loading indicator is never touched.
 */
package app.home.actions

import com.jalrivan.app.api.ApiResponse2
import log.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ResponseCodeObserver(val presenter: HomeActionPresenter) : Observer<Any> {
    override fun onNext(o: Any) {
        // Any item that is not an ApiResponse2 throws ClassCastException.
        val baseResponse = o as ApiResponse2<*>
        val code = baseResponse.code
        if (code == 200) {
            presenter.mView.onResponseCode(baseResponse)
        }
    }

    override fun onError(e: Throwable) {
        Logger.d("on error")
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() = Unit

}

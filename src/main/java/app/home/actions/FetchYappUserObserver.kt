package app.home.actions

import com.jalrivan.app.api.ApiResponse
import log.Logger
import reactive.ApiObserver
import reactive.handles.SubscriptionHandle

/**
 * Every emission is cast to ApiResponse, so any other type throws. The loading indicator stays on
 * until onComplete or onError.
 */
class FetchYappUserObserver(val presenter: HomeActionPresenter, userId: String) : ApiObserver {
    override fun onNext(o: Any) {
        val response = o as ApiResponse<*>
        Logger.d("onNext: %s", response.data)
        presenter.mView.showData(response.data)
    }

    override fun onError(e: Throwable) {
        Logger.e(e, "onError: ")
        presenter.mView.setLoadingIndicator(false)
    }

    override fun onSubscribe(d: SubscriptionHandle) {}

    override fun onComplete() {
        Logger.d("onCompleted: ")
        presenter.mView.setLoadingIndicator(false)
    }
}

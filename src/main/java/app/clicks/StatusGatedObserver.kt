package app.clicks

import bt.b_2
import com.jalrivan.app.api.ApiResponse2
import log.Logger
import zs.g_2

/**
 * Passes only responses whose body code is 200 on to the view; any other code is dropped here,
 * unlike ResponseObserver.
 */
class StatusGatedObserver(val presenter: MenuPresenter) : g_2<ApiResponse2<*>> {
    override fun g(d: b_2) {}

    override fun l(response: ApiResponse2<*>) {
        Logger.d("onNext: ")
        if (response.code == 200) {
            presenter.view.handleResponse(response)
        }
    }

    override fun onError(e: Throwable) {
        Logger.e(e, "onError: ")
        presenter.view.setLoadingIndicator(false)
    }

    override fun h() {
        Logger.d("onCompleted: ")
        presenter.view.setLoadingIndicator(false)
    }
}

package app.clicks

import bt.b_2
import com.jalrivan.app.api.ApiResponse2
import log.Logger
import zs.g_2

class ResponseObserver(val presenter: MenuPresenter) : g_2<ApiResponse2<*>> {
    override fun g(d: b_2) {}

    override fun l(response: ApiResponse2<*>) {
        Logger.d("onNext: ")
        // Every response is passed on whatever its code, so the view has to check the code itself.
        presenter.view.handleResponseData(response)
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

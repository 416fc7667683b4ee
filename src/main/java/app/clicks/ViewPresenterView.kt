package app.clicks

import app.core.BasePresenter
import app.core.MvpView
import com.jalrivan.app.api.ApiResponse2

/**
 * A settings screen driven by a [ViewPresenter]: it shows the server's reply to its request and
 * the loading state while the request runs.
 */
interface ViewPresenterView : MvpView<BasePresenter> {
    fun showResponse(response: ApiResponse2<*>)

    fun setLoadingIndicator(active: Boolean)
}

package app.clicks

import app.core.BasePresenter
import app.core.MvpView
import com.jalrivan.app.api.ApiResponse2

/**
 * The muted-words screen driven by a [MenuPresenter]: it is told when a word was muted or unmuted
 * and shows the loading state while a request runs.
 */
interface MenuView : MvpView<BasePresenter> {
    fun onMuteWordSuccess(baseResponse: ApiResponse2<*>)

    fun onUnmuteWordSuccess(baseResponse: ApiResponse2<*>)

    fun setLoadingIndicator(isLoading: Boolean)
}

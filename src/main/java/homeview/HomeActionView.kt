package homeview

import app.core.BasePresenter
import com.jalrivan.app.api.ApiResponse2

/**
 * The screen that HomeActionPresenter drives: it shows the loading state and the outcome of each
 * post action the presenter sends.
 */
interface HomeActionView {
    fun setPresenter(presenter: BasePresenter)

    fun setLoadingIndicator(loadingIndicator: Boolean)

    /** The yapp user fetched by fetchYappUser. */
    fun showData(data: Any?)

    fun onDeleteFailed()

    /** A 200 answer to a post action. */
    fun onResponseCode(response: ApiResponse2<*>)

    /** A post was removed from a list. */
    fun onDeListResult()

    fun onShareResult(response: ApiResponse2<*>)

    /** A block, mute or other sub-option was applied. */
    fun onSubOptionResult()
}

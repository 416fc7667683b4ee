package contracts

import app.core.BasePresenter
import app.engagement.EngagementSummary
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.search.SearchUser

/**
 * A screen that searches users and sends them something, driven by UserSearchPresenter.
 */
interface UserSearchView {
    fun setPresenter(presenter: BasePresenter?)

    fun setLoadingIndicator(active: Boolean)

    fun onDataLoading()

    fun onLoadFinished()

    fun onListRefreshed()

    /** The users the last search found. */
    fun showUsers(users: List<SearchUser>)

    fun onSaveResult(response: ApiResponse2<EngagementSummary>)

    fun onResponse(response: ApiResponse2<EngagementSummary>)
}

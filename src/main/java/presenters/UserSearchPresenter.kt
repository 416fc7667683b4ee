package presenters

import app.core.BasePresenter
import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.utils.PrefsHelper
import contracts.UserSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import log.Logger

/**
 * Searches users for a UserSearchView and sends them a post as a DM. Constructing it hands it to
 * the view.
 */
class UserSearchPresenter(private val repository: HomeEndPoint, private val view: UserSearchView) : BasePresenter {
    init {
        view.setPresenter(this)
    }

    private fun token(): String = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")

    /** Searches users whose name matches query and shows them. */
    fun searchUsers(query: String) {
        view.onDataLoading()
        repository.doFetchProfileHint(token(), query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.showUsers(response.data ?: emptyList())
                view.onLoadFinished()
            }, { error ->
                Logger.e(error, "user search failed")
                view.onLoadFinished()
            })
    }

    /** Sends message, the DM's JSON naming the post and its recipients, as userId. */
    fun shareDm(userId: String, message: String, postId: String) {
        view.setLoadingIndicator(true)
        repository.doShareDm(token(), message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                Logger.d("shared post %s from %s", postId, userId)
                view.setLoadingIndicator(false)
            }, { error ->
                Logger.e(error, "share failed")
                view.setLoadingIndicator(false)
            })
    }
}

package presenter

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostMediaEndPoint
import com.jalrivan.app.api.postdetails.PostDetailsEndPoint
import app.engagement.EngagementReport
import com.google.gson.Gson
import com.jalrivan.app.home.InteractionsActivity
import com.jalrivan.app.home.postdetails.PostDetailsUserListActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.homenew.postDetails.PaginationCallbackHandler
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.jalrivan.app.views.profile.RetrofitClientFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The requests of the post details screen: the post itself, the user search of its share sheet
 * and the DM that shares the post. Answers are delivered on the main thread.
 */
class PostDetailsPresenter(private val view: PostDetailsNew) {

    private val postService: PostMediaEndPoint by lazy {
        RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .newBuilder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            .create(PostMediaEndPoint::class.java)
    }

    private val detailsService: PostDetailsEndPoint by lazy {
        RetrofitClientFactory.createClientWithBaseUrl(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager(), "https://node.app.example/")
            .newBuilder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            .create(PostDetailsEndPoint::class.java)
    }

    private fun token(): String = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")

    /** Loads postId and shows it with its replies; when it can't be had, handler closes the screen. */
    fun loadPost(postId: String, handler: PaginationCallbackHandler) {
        postService.doBlogDetails(postId, token())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.prgbPostDetails.visibility = View.GONE
                val post = response.data
                if (post == null) {
                    handler.onError(response.message ?: "")
                } else {
                    view.post = post
                    view.showPosts(listOf(post) + post.commentsList)
                }
            }, { error ->
                view.prgbPostDetails.visibility = View.GONE
                handler.onError(error.message ?: "")
            })
    }

    /** Loads who acted on postId ([type] LIKE or DISLIKE) and opens that user list. */
    fun loadUsers(postId: String, type: String) {
        detailsService.doGetTweetOperation(token(), postId, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val page = response.data ?: return@subscribe
                view.startActivity(Intent(view, PostDetailsUserListActivity::class.java).putExtra("post", page))
            }, { error -> Toast.makeText(view, error.message, Toast.LENGTH_SHORT).show() })
    }

    /** Loads who circulated, replied to or quoted postId (action-data, type interaction) and opens InteractionsActivity. */
    fun loadInteractions(postId: String) {
        detailsService.doInteractionOperation(token(), postId, "interaction")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reply ->
                val data = Gson().toJsonTree(reply).asJsonObject.get("data") ?: return@subscribe
                val report = Gson().fromJson(data, EngagementReport::class.java)
                view.startActivity(Intent(view, InteractionsActivity::class.java).putExtra("post", report))
            }, { error -> Toast.makeText(view, error.message, Toast.LENGTH_SHORT).show() })
    }

    /** Searches users by name for the share sheet. */
    fun searchUsers(query: String) {
        view.apiService.doFetchProfileHint(token(), query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> view.showSearchResults(response.data ?: emptyList()) }, { error -> error.printStackTrace() })
    }

    /** Sends message (the DM's JSON, naming the post and its recipients) as userId. */
    fun shareToDm(userId: String, message: String, postId: String) {
        view.apiService.doShareDm(token(), message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                view.pendingItems.clear()
                Toast.makeText(view, view.getString(R.string.post_share_sent), Toast.LENGTH_SHORT).show()
            }, { error ->
                Toast.makeText(view, error.message, Toast.LENGTH_SHORT).show()
            })
    }
}

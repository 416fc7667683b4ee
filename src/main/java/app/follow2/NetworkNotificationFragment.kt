/*
 * Shows a paged list of user relations with profile, follow and request-action buttons, and sends
 * every call through one lazily built Volley queue. When its view is created it fires a
 * notifications request and the first timeline page. Later pages come from ScrollLoadMoreListener
 * through loadNextPage, which uses the current item count as the skip offset. Row actions get
 * replies through ResultListener objects that post FollowToggleRunnable or FollowResponseRunnable
 * to the UI thread, and those runnables edit items by position and refresh the adapter. For that
 * reason items, adapter and hasMore are public.
 */
package app.follow2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentFollowUnFollowTimelineBinding
import com.jalrivan.app.roundtable.ErrorListener as RequestErrorCallback
import com.jalrivan.app.roundtable.ErrorListener as ResponseErrorCallback
import app.core.ResultListener
import app.dispatch2.TypedCallback
import app.dispatch3.ResponseRunnable
import app.model2.CallbackAdapter
import app.social.user.UserRelation
import app.ui2.TypedFactory
import app.util3.Analytics
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.ErrorListener as RoundtableErrorListener
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.LoadMoreAdapter
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.FollowersTimelineRequest
import com.jalrivan.app.views.notification.NetworkNotificationsRequest
import log.Logger
import org.json.JSONException
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils

class NetworkNotificationFragment : Fragment(), LoadMoreAdapter.LoadMoreListener,
    FollowUnfollowAdapter.FollowListener {

    /**
     * Set in onCreateView. updateList and fetchPage touch it, so they must run only after the view
     * exists.
     */
    private lateinit var binding: FragmentFollowUnFollowTimelineBinding
    /**
     * Created on the first non-empty updateList. FollowToggleRunnable uses it to rebind a single
     * row.
     */
    var adapter: FollowUnfollowAdapter? = null
    private val requestMap = LinkedHashMap<Any, Any>()
    /**
     * Built on first use by sharedQueue. It is stopped and nulled in onDestroy, so a later call
     * builds a fresh queue.
     */
    private var requestQueue: RequestQueue? = null

    /**
     * requireContext throws when the fragment is detached, but only when no queue exists yet.
     */
    private fun sharedQueue(): RequestQueue {
        val queue = requestQueue ?: Volley.newRequestQueue(requireContext())
        requestQueue = queue
        return queue
    }


    /**
     * This same list object is handed to the adapter, and runnables remove or change its entries
     * by position.
     */
    val items: ArrayList<UserRelation> = ArrayList()
    /**
     * ScrollLoadMoreListener checks this before asking for another page.
     */
    var hasMore: Boolean = true
    private val pageLimit = 100


    companion object {
        const val SKIP_START = 0
    }

    /**
     * Only logs. Paging is driven by ScrollLoadMoreListener calling loadNextPage.
     */
    override fun onLoadMore() {
        Logger.log("onLoadMoreRequested: ")

    }



    /**
     * Shows the list when items has entries and the empty image otherwise. The adapter is reused
     * across calls rather than rebuilt.
     */
    fun updateList() {
        if (items.isNotEmpty()) {
            binding.emptyImage.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE

            if (adapter == null) {
                adapter = FollowUnfollowAdapter(
                    this, items, requireActivity()
                )

                binding.recyclerView.adapter = adapter
            } else {
                // Reattaches the adapter when the RecyclerView holds a different one, for example
                // a fresh view after the old one was destroyed.
                if (binding.recyclerView.adapter !== adapter) {
                    binding.recyclerView.adapter = adapter
                }
                adapter!!.mList = items
                adapter!!.notifyDataSetChanged()
            }
        } else {
            ImageUtils.setImageFromTag(binding.emptyImage, R.drawable.ic_search_for_app)
            binding.emptyImage.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }

    }

    override fun onProfileClick(followUnfollowModel: UserRelation) {
        Logger.log("onItemClick: ")

        startActivity(
            ProfileActivity.ProfileIntents.createIntent(
                requireActivity(), followUnfollowModel.username
            )
        )
    }

    fun loadNextPage() {
        if (items.isNotEmpty()) {
            // The skip offset is the number of rows already loaded. With 100 items, skip is "100",
            // so with limit 100 rows 100 to 199 are asked for.
            val nextPage = items.size
            fetchPage(nextPage.toString())
        }else{
            fetchPage("0")
        }
    }

    /**
     * skip must parse as an Int, because it is sent as a number.
     */
    fun fetchPage(skip: String) {
        Logger.log("sendRequestForData: ")

        // The indicator is hidden again in onError below.
        binding.loadingIndicator.visibility = View.VISIBLE

        val headerRequest = object : ResultListener {
            override fun onResult(statusCode: Int, response: String) {
                // Replies that arrive after the fragment leaves its activity are dropped.
                if (activity != null) {
                    requireActivity().runOnUiThread(
                        ResponseRunnable(
                            statusCode, this@NetworkNotificationFragment, response, 3
                        )
                    )
                }
            }

            override fun onError(errorMsg: String) {
                binding.loadingIndicator.visibility = View.GONE

            }
        }
        val limit = pageLimit.toString()


        val queue = sharedQueue()

        val params = JSONObject()
        try {
            params.put("limit", limit.toInt())
            params.put("skip", skip.toInt())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Create the listener for handling the response
        val listener = Response.Listener<JSONObject> { }


        // Create the listener for handling errors
        val errorListener =
            RoundtableErrorListener(headerRequest, 4)


        // Create the request
        val request = FollowersTimelineRequest(params, headerRequest, listener, errorListener)

        // Initial timeout is 60 seconds, using Volley's default retry count and backoff
        // multiplier.
        request.retryPolicy = DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        // Add the request to the queue
        queue.add(request)

    }

    override fun onFollowClick(data: UserRelation, position: Int) {

        val params = JSONObject()
        try {
            params.put("handle", data.username)
            // The type comes from the row's current state: a followed user gets "unfollow" and any
            // other user gets "follow".
            if (data.isYouFollow) {
                params.put("type", "unfollow");

            } else {
                params.put("type", "follow");
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var headerRequest = object : ResultListener {
            override fun onResult(i: Int, response: String) {
                // FollowToggleRunnable flips the row only on a 200. onError below does nothing, so
                // a failed call leaves the row as it was.
                activity?.runOnUiThread(FollowToggleRunnable(i, this@NetworkNotificationFragment, position, data))

            }

            override fun onError(errorMsg: String) {

            }
        }
        val queue = sharedQueue()

        val url = "https://useronboarding.app.example/" + "user/follow-friends/"
        // Create the listener for handling the response
        var listener = Response.Listener<JSONObject> { }


        // Create the listener for handling errors
        val errorListener =
            RequestErrorCallback(headerRequest, 3)


        // Create the request
        val request = AuthJsonRequestNo204(params, headerRequest, url, listener, errorListener)

        // This call waits up to 120 seconds per attempt, twice the timeout of the other requests
        // here.
        request.retryPolicy = DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        // Add the request to the queue
        queue.add(request)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to container here, because the fragment manager adds the
        // returned root itself.
        binding = FragmentFollowUnFollowTimelineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requestMap.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the queue's dispatching. Nulling the field makes sharedQueue build a new queue if
        // this fragment sends again.
        requestQueue?.stop()
        requestQueue = null
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity != null) {
            Analytics.trackScreen(activity, "Notifications_Network")
        }
    }

    /**
     * Starts two independent requests. The notifications request reports success to
     * FragmentResponseCallback as status 200 with the JSON as text. loadNextPage then asks for a
     * timeline page, and the scroll listener is installed last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadNext = FragmentResponseCallback(this@NetworkNotificationFragment)

        val model = PrefsHelper.getObject(
            UserAccount::class.java, "KEY_USER_MODEL"
        ) as UserAccount?


        val linearLayoutManager = LinearLayoutManager(activity as Context?)
        binding.recyclerView.layoutManager = linearLayoutManager


        Logger.log("sendRequestForData: ")


        val queue = sharedQueue()
        val params = JSONObject()

        // Create the listener for handling the response
        val listener = Response.Listener<JSONObject> { loadNext.onResult(200, it.toString()) }


        // Create the listener for handling errors
        val errorListener =
            RequestErrorCallback(loadNext, 7)

        // Create the request
        val request = NetworkNotificationsRequest(errorListener, listener, params)

        request.retryPolicy = DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        // Add the request to the queue
        queue.add(request)

        // On a new fragment items is empty, so this asks for skip 0. If items survived a view
        // rebuild, it continues after them.
        loadNextPage()

        binding.scrollView.setOnScrollChangeListener(ScrollLoadMoreListener(this))

    }

    /**
     * Sends action for the row's username. FollowResponseRunnable removes the row when the reply
     * is 200.
     */
    override fun onRequestAction(data: UserRelation, action: String, position: Int) {

        var responseListener = object : ResultListener {
            override fun onResult(i: Int, response: String) {
                activity?.runOnUiThread(FollowResponseRunnable(i, this@NetworkNotificationFragment, response, position))

            }

            override fun onError(errorMsg: String) {
                // getString needs an attached fragment, so the error toast is skipped once it has
                // left.
                if (!isAdded) return
                ToastUtils.showFragmentToast(
                    this@NetworkNotificationFragment,
                    getString(R.string.difficulty_acccount_api)
                )

            }
        }

        val queue = sharedQueue()

        val userName = data.username
        val params = JSONObject()
        try {
            params.put("username", userName)
            params.put("action", action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // Create the listener for handling the response
        var listener = Response.Listener<JSONObject> { }


        // Create the listener for handling errors
        val errorListener =
            ResponseErrorCallback(responseListener, 5)


        // Create the request

        val url = "https://useronboarding.app.example/" + "user/save-details/"

        val request = Moderator(params, responseListener, url, listener, errorListener)

        request.retryPolicy = DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        // Add the request to the queue
        queue.add(request)

    }
}

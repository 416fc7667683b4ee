/*
 * Shows a bottom sheet that lists a round table's audience requests, split into accepted and
 * rejected, and pages them in from the server with Volley. onViewCreated builds the presenter,
 * picks the accepted list and asks for its first page. After that, each time the scroll view
 * reaches its bottom, loadMore turns the number of items already held into the next skip offset
 * and calls sendRequest again. Replies go to listeners built around the presenter and an
 * AudienceListCallback. The request queue and the view cache last only as long as the view and are
 * cleared in onDestroyView.
 */
package com.jalrivan.app.roundtable

import app.roundtable.ui.AcceptRejectAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher
import com.beldetro.pro.uikit.ui_components.groups.add_members.c_2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import network.RetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import listeners.AudienceErrorListener
import listeners.AudienceResponseListener
import log.Logger
import app.core.BasePresenter
import notification.AudienceRequest
import app.notifications2.NotificationLoadingView
import app.notifications2.NotificationPresenter
import org.json.JSONException
import org.json.JSONObject
import app.model4.AudioRequest

class AcceptRejectBottomSheet : BottomSheetDialogFragment(), NotificationLoadingView
{
    // Views found by getCachedView, keyed by id; emptied when the view is destroyed so no stale
    // view outlives it.
    private val viewCache = LinkedHashMap<Int, View>()
    private var presenter: NotificationPresenter? = null
    private var roundTableId: String? = null
    // Made on the first request and reused for later pages; stopped and dropped in onDestroyView.
    private var audienceQueue: RequestQueue? = null
    var adapter: AcceptRejectAdapter? = null
    // Its size is the skip offset loadMore sends, so with 20 items held the next page starts at
    // 20.
    var items = ArrayList<AudioRequest>()
    // 1 for the accepted list, 2 for the rejected list, as read by the scroll listener.
    var selectedMode: Int? = null
    var layoutManager: LinearLayoutManager? = null
    var canLoadMore = true

    // Does nothing until the presenter is set. skip is the number of items to pass over and type
    // is the list to read; every page asks for a limit of 10.
    fun sendRequest(skip: String, type: String)
    {
        Logger.debug("sendRequestForDataWithHome: ")
        presenter?.let {
            val callback = AudienceListCallback(this@AcceptRejectBottomSheet)
            val hostActivity = activity
            val id = roundTableId
            it.mView.setLoadingIndicator(true)
            val requestQueue = audienceQueue ?: Volley.newRequestQueue(hostActivity).also { audienceQueue = it }
            val body = JSONObject()
            // A JSONException is only printed; the request still goes out with whatever fields
            // were put.
            try
            {
                body.put("type", type)
                body.put("limit", "10")
                body.put("skip", skip)
            }
            catch (e: JSONException)
            {
                e.printStackTrace()
            }
            // The round table id read from the arguments is appended to the path.
            val url = "https://round-table.service.example/round-table/get-accept-reject-audience/" + id
            val errorListener = AudienceErrorListener(it, callback)
            val responseListener = AudienceResponseListener(it, callback)
            val request = AudienceRequest(responseListener, errorListener, url, body)
            request.retryPolicy = RetryPolicy(60000)
            requestQueue.add(request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Called in onCreate because the style has to be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(R.layout.bottomsheet_acceptreject,container, false)
        val bundle = this.arguments
        // Null when no arguments were passed or the key is missing.
        roundTableId = bundle?.getString("roundtableid")
        return view
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Cached views belong to the view being destroyed, so the next view must look them up
        // again; nulling the stopped queue lets sendRequest build a new one.
        viewCache.clear()
        audienceQueue?.stop()
        audienceQueue = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        // The presenter registers itself through setPresenter
        NotificationPresenter(this)
        // Starts on the accepted list: mode 1, the first page from offset 0, and the accepted tab
        // bordered.
        selectedMode = 1
        sendRequest("0", "accept")
        (getCachedView(R.id.accepted) as TextView).setBackgroundResource(R.drawable.background_border_red)
        (getCachedView(R.id.accepted) as TextView).setOnClickListener(ClickActionDispatcher(this, 16))
        (getCachedView(R.id.rejected) as TextView).setOnClickListener(c_2(this, 17))
        (getCachedView(R.id.idNestedaccrej) as NestedScrollView).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener
        {
            // Fires on every scroll, but only an exact match of scrollY with the child's height
            // minus the viewport's height counts as the bottom; for example, a 2400 px child in a
            // 1600 px viewport loads only at scrollY 800.
            override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
            {
                // Load the next page once the bottom is reached
                if (scrollY == view.getChildAt(0).measuredHeight - view.measuredHeight)
                {
                    if (canLoadMore)
                    {
                        // Mode 1 reaches the last else and loads accept, mode 2 loads reject, and
                        // null or any other value loads accept.
                        if (selectedMode == null || selectedMode != 1)
                        {
                            if (selectedMode == null || selectedMode != 2)
                            {
                                loadMore(this@AcceptRejectBottomSheet, "accept")
                            }
                            else
                            {
                                loadMore(this@AcceptRejectBottomSheet, "reject")
                            }
                        }
                        else
                        {
                            loadMore(this@AcceptRejectBottomSheet, "accept")
                        }
                    }
                }
            }
        })
    }

    override fun setPresenter(presenter: NotificationPresenter?)
    {
        this.presenter = presenter as NotificationPresenter?
    }

    override fun setLoadingIndicator(active: Boolean)
    {
    }

    companion object
    {
        const val DEFAULT_STATE = 0

        // Uses the count of items held as the skip offset, so paging depends on items growing as
        // pages arrive; with no items both branches send "0". The type is trimmed first.
        fun loadMore(acceptreject: AcceptRejectBottomSheet, type: String)
        {
            if (acceptreject.items.size > 0)
            {
                acceptreject.sendRequest(acceptreject.items.size.toString() + "", type.trim())
            }
            else
            {
                acceptreject.sendRequest("0", type.trim())
            }
        }
    }

    // Looks a view up once and caches it by id
    fun getCachedView(@IdRes id: Int): View?
    {
        var view = viewCache[id]
        if (view == null)
        {
            // Null when there is no view yet or the id is not in it; nothing is cached then, so a
            // later call tries again.
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
}

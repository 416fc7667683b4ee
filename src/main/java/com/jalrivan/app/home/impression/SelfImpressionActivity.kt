/*
 * Shows the impression count and engagement breakdown for a post passed in the launching intent.
 * onCreate binds the views, builds the presenter, reads the post and the stored user, runs init,
 * then requests total analytics for the post id with the stored access token as a bearer header.
 * The request is subscribed on the io scheduler and observed on the main thread, and its result
 * goes to a ResponseCodeObserver wrapping the presenter. onResponseCode forwards any response it
 * is given to showEngagements, which fills the two totals and the list. init must run before any
 * response arrives, because the adapter is assigned there.
 */
package com.jalrivan.app.home.impression

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.core.BasePresenter
import app.engagement.EngagementSummary
import app.home.actions.HomeActionPresenter
import app.home.actions.ResponseCodeObserver
import butterknife.BindView
import butterknife.ButterKnife
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.home.AnalyticsPageAdapter
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import repository.AppInitializer
import log.Logger
import app.dispatch2.AnalyticsTracker
import app.util3.AppHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import homeview.HomeActionView
import analytics.AnalyticsItem

class SelfImpressionActivity : BaseActivity(), HomeActionView {

    /**
     * Read from EXTRA_POST in onCreate and dereferenced with !! right after, so starting without a
     * post throws.
     */
    var post: Post? = null

    @BindView(R.id.rv_analytics_breakdown)
    @JvmField
    internal var ImpressionRecycle: RecyclerView? = null
    /**
     * Assigned through setPresenter while HomeActionPresenter is being constructed in onCreate,
     * and must be non-null by the time onCreate reaches homePresenter.
     */
    var presenter: HomeActionPresenter? = null
    var user: UserAccount? = null
    /**
     * Assigned only in init; using it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter : AnalyticsPageAdapter

    @BindView(R.id.txt_total_reactions_count)
    @JvmField
    internal var txtImpressionCount: TextView? = null // impression count

    @BindView(R.id.txt_total_engagements_count)
    @JvmField
    internal var txtTotalEngagementsCount: TextView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_impression)
        ButterKnife.bind(this)
        // the presenter registers itself through setPresenter
        HomeActionPresenter(AppInitializer.getInstance(),this)
        post = intent.getParcelableExtra(EXTRA_POST)
        // Dereferenced with !! a few lines below, so a missing stored user under this key throws
        // in onCreate.
        user = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        // Runs before the request so the adapter and layout manager exist when the response is
        // shown.
        init()
        val targetId = post!!.postId
        // the user id is read but not sent with the request
        val userId = user!!.id
        val homePresenter = presenter!!
        homePresenter.mView.setLoadingIndicator(true)
        // observeOn puts the subscriber on the main thread, which the view updates in
        // showEngagements need, while subscribeOn runs the request itself on the io scheduler.
        AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), HomeEndPoint::class.java)
            .doGetTotalAnalytics(targetId, "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(ResponseCodeObserver(homePresenter))

    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes the screen; other items go to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Casts unconditionally, so a presenter of any other type throws ClassCastException.
     */
    override fun setPresenter(presenter: BasePresenter) {
        this.presenter = presenter as HomeActionPresenter
    }

    override fun setLoadingIndicator(loading: Boolean) {

    }

    override fun onResponseCode(response: ApiResponse2<*>) = showEngagements(response)

    /**
     * For example, with reply 3, like 0 and link 5 present and the rest null, the total reads 8
     * and the list shows only reply and link. Any exception, such as data not being an
     * EngagementSummary or a null impression, is logged and a toast is shown, and the list is left
     * unchanged.
     */
    fun showEngagements(apiResponse: ApiResponse2<*>) {
        Logger.info("")
        try {
            val data = apiResponse.data as EngagementSummary
            // Set first, so a failure in a later step can leave this count updated while the total
            // and list stay as they were.
            txtImpressionCount!!.text = data.impression!!.count.toString()
            val engagements: MutableList<AnalyticsItem> = mutableListOf()
            var totEngagements = 0
            // Null categories are left out of both the total and the list; the order of these
            // blocks is the order of the rows.
            if (data.reply != null) {
                totEngagements += data.reply!!.count.toInt()
                engagements.add(createEngagementItem(data.reply!!.count.toInt(), getString(R.string.REPLY)))
            }
            if (data.dislike != null) {
                totEngagements += data.dislike!!.count.toInt()
                engagements.add(createEngagementItem(data.dislike!!.count.toInt(), getString(R.string.dislike)))
            }
            if (data.favorite != null) {
                totEngagements += data.favorite!!.count.toInt()
                engagements.add(createEngagementItem(data.favorite!!.count.toInt(), getString(R.string.favorite)))
            }
            if (data.like != null) {
                totEngagements += data.like!!.count.toInt()
                engagements.add(createEngagementItem(data.like!!.count.toInt(), getString(R.string.like)))
            }
            if (data.circulate != null) {
                totEngagements += data.circulate!!.count.toInt()
                engagements.add(createEngagementItem(data.circulate!!.count.toInt(), getString(R.string.circulate)))
            }
            if (data.quote != null) {
                totEngagements += data.quote!!.count.toInt()
                engagements.add(createEngagementItem(data.quote!!.count.toInt(), getString(R.string.requote)))
            }
            if (data.profile != null) {
                totEngagements += data.profile!!.count.toInt()
                engagements.add(createEngagementItem(data.profile!!.count.toInt(), getString(R.string.profile)))
            }
            if (data.link != null) {
                totEngagements += data.link!!.count.toInt()
                engagements.add(createEngagementItem(data.link!!.count.toInt(), getString(R.string.link)))
            }
            // Zero-count categories add nothing here, yet they still appear in engagements until
            // the filter below.
            txtTotalEngagementsCount!!.text = totEngagements.toString()

            //hide zero values
            val finalList : MutableList<AnalyticsItem> = mutableListOf()
            // Only counts equal to zero are dropped; every other value is kept in its original
            // order.
            for (i in engagements.indices){
                if (engagements[i].count != 0){
                    finalList.add(engagements[i])
                }
            }
            // Replaces the adapter's own list in place, then asks for a full rebind.
            val items = adapter.items
            items.clear()
            items.addAll(finalList)
            adapter.notifyDataSetChanged()
        }catch (e: Exception){
            Logger.e(e, "Could not show engagement summary")
            ToastUtils.showToast(this, getString(R.string.something_went_wrong))
        }

    }


    fun init() {
        // The toolbar must be installed before supportActionBar is read, or the null check below
        // skips the up arrow.
        setSupportActionBar(findViewById(R.id.toolbar))
        title = getString(R.string.analytics)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        adapter = AnalyticsPageAdapter()
        val layoutManager = LinearLayoutManager(this)
        ImpressionRecycle!!.layoutManager = layoutManager
        ImpressionRecycle!!.adapter = adapter
        ImpressionRecycle!!.setHasFixedSize(true)
    }


    override fun onShareResult(response: ApiResponse2<*>) {

    }

    override fun showData(data: Any?) {

    }

    override fun onDeleteFailed() {

    }

    override fun onDeListResult() {

    }

    override fun onSubOptionResult() {

    }

    companion object {

        private val EXTRA_POST = "EXTRA_POST"

        /**
         * Create intent to start this activity.
         */
        fun createIntent(context: Context, target: Post?): Intent {
            val intent = Intent(context, SelfImpressionActivity::class.java)
            intent.putExtra(EXTRA_POST, target)
            return intent
        }

        /**
         * Wraps a label and count as a row for AnalyticsPageAdapter.
         */
        fun createEngagementItem(count: Int, label : String): AnalyticsItem {
            val engagementItem = AnalyticsItem()
            engagementItem.word = label
            engagementItem.count = count
            return engagementItem
        }
    }
}

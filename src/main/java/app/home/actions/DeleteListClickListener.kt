/*
 * When a button of the delist dialog is clicked, the dialog is closed, the presenter's loading
 * indicator is turned on, and a delist request for the post's username goes to the HomeEndPoint
 * service. SubOptionObserver then clears the indicator and tells the view.
 */
package app.home.actions

import android.content.DialogInterface
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.home.HomeEndPoint
import app.dispatch2.AnalyticsTracker
import app.util3.AppHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.homenew.HomeNewFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeleteListClickListener(val fragment: HomeNewFragment, val model: Post) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()

        // Both presenter and userModel must already be set on the fragment, or the !! throws
        // NullPointerException.
        val postPresenter = fragment.presenter!!
        val loggedInUserId = fragment.userModel!!.id


        // The delist target sent to the server is the post's username, not its id.
        val subOption: String = model.username

        postPresenter.mView.setLoadingIndicator(true)
        val service = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), HomeEndPoint::class.java)
        // The request runs on the IO scheduler, and results come back on the main thread so the
        // observer can touch views.
        service.doPerformDeList("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), subOption)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(SubOptionObserver(postPresenter))

    }
}

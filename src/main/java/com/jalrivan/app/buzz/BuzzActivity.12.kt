package com.jalrivan.app.buzz

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util3.Analytics
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostMediaEndPoint
import com.jalrivan.app.api.post.RoundTableMessage
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.api.search.UserSearchResponse
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.utils.ApiClient
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import app.core.BaseActivity
import network.ServiceFactory

class BuzzActivity : BaseActivity(), BuzzView, MediaItemAdapter.OnMediaActionListener,
    OptionsAdapter.OptionsChangeListener {

    var timeRange = "1h"
    var buzzPresenter: BuzzPresenterImpl? = null
    var userAccount: UserAccount? = null
    lateinit var content: ViewGroup

    var mediaPlayer: MediaPlayer? = null
    var audioSource: String? = null

    override fun setPresenter(presenter: BuzzPresenterImpl) {
        this.buzzPresenter = presenter
    }

    override fun setLoadingIndicator(bs: Boolean) {
        if (bs) {
            findViewById<View>(R.id.prgb_post).visibility = View.VISIBLE
        } else {
            // GONE also drops the progress bar from layout, unlike INVISIBLE.
            findViewById<View>(R.id.prgb_post).visibility = View.GONE
        }
    }

    fun logPostEvent(post: Post?, component: String?, eventName: String?) {
        // A null post logs nothing at all.
        if (post != null) {
            val map = HashMap<String, String?>()
            map["PostID"] = post.id
            map["K Type"] = post.type
            map["Media type"] = post.mediaType
            map["Component"] = component
            Analytics.logEvent(map, eventName, this)
        }
    }

    fun logRoundTableEvent(post: Post?, eventName: String?) {
        if (post != null) {
            val map = HashMap<String, String?>()
            map["RoundTableID"] =
                if (post.roundTableData != null) post.roundTableData.roundTableId else ""
            map["K SubType"] =
                if (post.roundTableData != null) post.roundTableData.openToAll else ""
            map["Audience Interaction"] = "1"
            map["PostID"] = post.id
            map["post_type"] = post.type
            map["Media type"] = post.mediaType
            map["Component"] = "RoundTable"
            Analytics.logEvent(map, eventName, this)
        }
    }

    /** Returns the duration of the attached media file in seconds. */
    fun getMediaDurationSeconds(attachment: PostAttachment): Long {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(attachment.path)
        // The duration metadata is in milliseconds. The !! throws if the source reports no
        // duration, so a caller gets an exception rather than zero.
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
        // Integer division truncates toward zero, so 2,500 ms gives 2 and anything under 1,000 ms
        // gives 0.
        return duration.toLong() / 1000
    }

    override fun fetchProfileTag(position: Int, tag: String?) {
        val presenter = buzzPresenter!!
        userAccount!!.id
        presenter.view.setLoadingIndicator(true)
        (ServiceFactory.create(ApiClient.getClient(), PostMediaEndPoint::class.java) as PostMediaEndPoint)
            .doFetchProfileTag("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), tag)
            .a(at.a_2.a()).d(mt.a_2.a)
            .b(ProfileTagObserver(presenter, tag, position))
    }

    override fun onUserSearchResult(response: UserSearchResponse?) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun getRealPathFromUri(context: Context, uri: Uri?): String {
            val realPath = StringBuilder()
            // The content resolver is queried only for a non-null uri. A null uri leaves the
            // cursor null and ends in the empty-string return below.
            val cursor: Cursor? = uri?.let {
                context.contentResolver.query(
                    it, null, null, null, null)
            }
            // A null cursor with a non-null uri falls back to the uri's own path component.
            if (cursor == null) {
                if (uri != null) {
                    realPath.append(uri.path)
                    return realPath.toString()
                }
                return ""
            }
            cursor.moveToFirst()
            // Only the first row's "_data" column is read.
            val fileName = cursor.getString(cursor.getColumnIndex("_data"))
            cursor.close()
            realPath.append(fileName)
            return realPath.toString()
        }

        @JvmStatic
        fun newIntent(context: Context?, post: Post?, messageType: String?, position: Int): Intent {
            val intent = Intent(context, BuzzActivity::class.java)
            intent.putExtra("EXTRA_POST", post)
            intent.putExtra("EXTRA_MESSAGE_TYPE", messageType)
            intent.putExtra("EXTRA_ITEM_POSITION", position)
            return intent
        }

        @JvmStatic
        fun newRoundTableIntent(
            context: Context?,
            post: Post?,
            messageType: String?,
            textFromPreviousPage: String?,
            position: Int,
            isVideoRtParticipant: Boolean,
            isNewGoRt: Boolean
        ): Intent {
            val intent = Intent(context, BuzzActivity::class.java)
            intent.putExtra("EXTRA_POST", post)
            intent.putExtra("EXTRA_MESSAGE_TYPE", messageType)
            intent.putExtra("EXTRA_PARENT_MESSAGE_TYPE", "ROUNDTABLE")
            intent.putExtra("EXTRA_ITEM_POSITION", position)
            intent.putExtra("TEXT_FROM_PREVIOUS_PAGE", textFromPreviousPage)
            intent.putExtra("IS_VIDEO_RT_PARTICIPANT", isVideoRtParticipant)
            intent.putExtra("IS_NEW_GO_RT", isNewGoRt)
            return intent
        }

        @JvmStatic
        fun newMessageIntent(context: Context?, messageType: String?): Intent {
            val intent = Intent(context, BuzzActivity::class.java)
            // The cast selects the Parcelable overload of putExtra, since a bare null would match
            // several overloads. The key is still stored, holding null.
            intent.putExtra("EXTRA_POST", null as Parcelable?)
            intent.putExtra("EXTRA_MESSAGE_TYPE", messageType)
            return intent
        }

        @JvmStatic
        fun newRoundTablePostIntent(
            activity: FragmentActivity?,
            roundTableMessage: RoundTableMessage?,
            enablePoll: Boolean,
            rtEndTime: String?,
            isVideoRtParticipant: Boolean,
            isNewGoRt: Boolean,
            isRaiseHand: Boolean
        ): Intent {
            val intent = Intent(activity, BuzzActivity::class.java)
            // A round-table post intent never carries a Post. The message travels under
            // EXTRA_POST_RT, and the type and position are fixed to "POST" and 0.
            intent.putExtra("EXTRA_POST", null as Parcelable?)
            intent.putExtra("EXTRA_POST_RT", roundTableMessage)
            intent.putExtra("EXTRA_MESSAGE_TYPE", "POST")
            intent.putExtra("EXTRA_PARENT_MESSAGE_TYPE", "ROUNDTABLE")
            intent.putExtra("EXTRA_ITEM_POSITION", 0)
            // Same overload choice as above, here the String one, so the key exists with a null
            // value.
            intent.putExtra("TEXT_FROM_PREVIOUS_PAGE", null as String?)
            intent.putExtra("ENABLE_POLL", enablePoll)
            intent.putExtra("RT_END_TIME", rtEndTime)
            intent.putExtra("IS_VIDEO_RT_PARTICIPANT", isVideoRtParticipant)
            intent.putExtra("IS_NEW_GO_RT", isNewGoRt)
            intent.putExtra("IS_RAISE_HAND", isRaiseHand)
            return intent
        }
    }

    interface BuzzCallback

    class UsersAdapter(val mInflater: LayoutInflater) : BaseAdapter() {
        val mData = ArrayList<SearchUser>()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            val view: View
            // Rows are inflated only when no recycled view is offered. The holder caches the three
            // child lookups in the view's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = ViewHolder()
                view = mInflater.inflate(R.layout.list_item_users, null)
                holder.name = view.findViewById<View>(R.id.lbl_text) as TextView
                holder.profileImage = view.findViewById<View>(R.id.img_user_profile) as ImageView
                holder.userName = view.findViewById<View>(R.id.lbl_user_name) as TextView
                view.tag = holder
            } else {
                // A recycled view is assumed to have come from this adapter, with a ViewHolder in
                // its tag.
                holder = convertView.tag as ViewHolder
                view = convertView
            }
            holder.name!!.text = mData[position].name
            holder.userName!!.text = "@" + mData[position].username
            val photoUrl =
                "https://useronboarding.buzzapp.example/user/profile-photo/${mData[position].username}/medium"
            jw.a_2.a("PostDetails--> %s", photoUrl)
            ImageUtils.loadImage(holder.profileImage!!.context, photoUrl, holder.profileImage)
            return view
        }

        override fun getCount(): Int {
            return mData.size
        }

        override fun getItem(position: Int): Any {
            return mData[position]
        }

        /**
         * The id is the row position, so ids do not stay with a user when mData changes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    class ViewHolder {
        var name: TextView? = null
        var userName: TextView? = null
        var profileImage: ImageView? = null
    }
}

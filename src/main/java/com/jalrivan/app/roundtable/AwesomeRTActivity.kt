/*
 * Shows the confirmation screen after a roundtable is created or edited, filling its views from a
 * Roundtable passed as a serializable extra plus string extras for the host, an image URL and a
 * JSON speaker list. All setup happens in onCreate, and views are read through findViewCached,
 * which keeps each found view in viewCache so repeated lookups of one id skip findViewById. The
 * roundtable image comes from the first media entry if there is one, else from the rtImageUrl
 * extra, else the name is written over the image area; loadRoundtableImage hides the image if the
 * load fails. The result launcher is registered in init, and back navigation opens the dashboard.
 */
package com.jalrivan.app.roundtable

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks2.CallbackDispatcher
import app.core.BaseActivity
import app.model4.Roundtable
import app.model4.Speaker2
import app.ui2.ViewInflater
import app.utils.CommonUtils
import app.util5.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONArray
import app.util3.Analytics

class AwesomeRTActivity : BaseActivity() {
    /**
     * Holds only non-null lookups from findViewCached, so an id that is not in the layout is
     * looked up again on every call.
     */
    val viewCache = LinkedHashMap<Int, View>()
    var rd: Roundtable? = null
    var us: UserAccount? = null
    val speakers = ArrayList<Speaker2>()
    var roundtableName: String? = ""
    var roundtableID: String? = ""
    var hostUsername: String? = ""
    var image_url: String? = ""
    /**
     * Assigned in init, which is why it can be a val without an initializer.
     */
    val resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set in onCreate; setLoadingIndicator dereferences it with !!, so it must not be called
     * before onCreate.
     */
    var pgb: AVLoadingIndicatorView? = null

    /**
     * Memory cache is skipped and disk caching is off, so every call fetches the image again,
     * showing the klgreen colour until it arrives.
     */
    fun loadRoundtableImage(imageUrl: String?) {
        val applicationContext: Context = applicationContext
        Glide.with(applicationContext)
            .load(imageUrl)
            .placeholder(R.color.klgreen)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide put the drawable into the target as usual.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    Log.e("Loading","onResourceReady")
                    return false
                }

                // A failed load removes the image view from the layout entirely; returning false
                // still lets Glide notify the target.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    val roundtableImage: ImageView = findViewCached(R.id.rt_image) as ImageView
                    roundtableImage.visibility = View.GONE
                    return false
                }
            })
            .into(findViewCached(R.id.rt_image) as ImageView)

    }

    /**
     * After the default back handling, the dashboard is started; the toolbar's navigation button
     * goes through this same path.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(DashboardActivity.createIntentWithTabIndex(this@AwesomeRTActivity))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rt_awesome)
        pgb = findViewById(R.id.prgb_rt)
        // May be null, in which case us?.username is null and the host comparison below only
        // matches a null host.
        us = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
        val toolbar = findViewCached(R.id.toolbarawe) as Toolbar
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val bundle = intent
        // Only the presence of the extra is used here, to choose between the updated and created
        // texts.
        if (intent.hasExtra("jsoneditobj")) {
            val str = intent.getStringExtra("jsoneditobj")!!
            (findViewCached(R.id.welcome_desc) as TextView).setText(getString(R.string.updated_rt))
            (findViewCached(R.id.toolbar_title) as TextView).setText(getString(R.string.rt_updated_successfully))
        } else {
            (findViewCached(R.id.welcome_desc) as TextView).setText(getString(R.string.created_rt))
            (findViewCached(R.id.toolbar_title) as TextView).setText(getString(R.string.rt_created_successfully))
        }
        // Without extras rd stays null, and the code below reads it through safe calls.
        if (getIntent().extras != null) {
            rd = getIntent().getSerializableExtra("rtdata") as Roundtable?
        }
        roundtableName = rd?.name.toString()
        val str3: String? = rd?.time?.start
        // The host extra is required: !! throws if it is absent.
        hostUsername = intent.getStringExtra("host")!!
        val roundtableRType = rd?.rType
        // Matching ignores case; any other or null type sends no event.
        if (roundtableRType.equals("AUDIO_STREAMING", true)) {
            Analytics.track(
                "Roundtable_ACreated",
                "Roundtable:New"
            )
        } else if (roundtableRType.equals("VIDEO_STREAMING", true)) {
            Analytics.track(
                "Roundtable_VCreated",
                "Roundtable:New"
            )
        }
        roundtableID = rd?.id.toString()
        val str5 = if (rd?.roundtable_code != null) rd?.roundtable_code!! else null

        (findViewCached(R.id.rt_name) as TextView).setText(roundtableName)
        (findViewCached(R.id.start_timenoti) as TextView).setText(
            if (str3 != null) CommonUtils.convertDateOrEmpty(
                str3,
                "hh:mm a"
            ) else null
        )
        (findViewCached(R.id.moderator_name) as TextView).setText("@$hostUsername")
        // When the current user is the host, a verification badge is set from the user type
        // ("DEFAULT" if absent); otherwise the host name is replaced by the awaiting-confirmation
        // text and the host photo is hidden.
        if (hostUsername == us?.username) {
            val verificationBadgeView = findViewCached(R.id.ivVerificationIcon) as ImageView
            ImageUtils.setVerificationBadge(us?.userType ?: "DEFAULT", verificationBadgeView)
        } else {
            (findViewCached(R.id.moderator_name) as TextView).visibility = View.VISIBLE
            (findViewCached(R.id.moderator_name) as TextView).setText(getString(R.string.confirmawait))
            (findViewCached(R.id.moderator_profile) as ImageView).visibility = View.GONE
        }

        (findViewCached(R.id.duration) as MaterialTextView).setText(
            rd?.duration ?: ""
        )
        (findViewCached(R.id.datenoti) as TextView).setText(
            "\u2022 " + CommonUtils.formatIsoDate(
                str3 ?: "--",
                "dd MMM"
            )
        )
        (findViewCached(R.id.viewers_count) as TextView).setText("0")

        // image_url keeps "" unless the extra exists, and a null extra value also becomes "".
        if (intent.hasExtra("rtImageUrl")) {
            image_url = bundle.getStringExtra("rtImageUrl") ?: ""
        }
        // Image source priority: roundtable media first, then the passed URL, then the name as
        // text.
        if (!rd?.media.isNullOrEmpty()) {
            // The path is built from the owner's user id, the roundtable id and the first media
            // item's temporary file name.
            val str6 = "https://media-cdn.example/uploads/" + rd?.owner?.userId + "/roundtable/" + rd?.id + "/profile/" + rd?.media?.get(0)?.metadata?.tempFilename
            loadRoundtableImage(str6)
        } else if (image_url!!.length > 0) {
            loadRoundtableImage(image_url)
        } else {
            val rtNameTxt = findViewCached(R.id.rt_name_on_image) as TextView
            rtNameTxt.visibility = View.VISIBLE
            rtNameTxt.setText(roundtableName)
        }

        val roundtableImage: ImageView = findViewCached(R.id.rt_image) as ImageView
        // Clips the image to its outline, which the view takes from its background.
        roundtableImage.clipToOutline = true

        val profileImageUrl = ViewInflater.buildProfileUrl("https://useronboarding.app.example/user/profile-photo/", hostUsername!!, "/medium")
        val hostImageView = findViewCached(R.id.moderator_profile) as ImageView
        ImageUtils.loadProfileImage(applicationContext, profileImageUrl, hostImageView)
        // The extra must hold a JSON array of objects each with a speaker_name string;
        // getJSONObject and getString throw JSONException otherwise.
        val jArray = JSONArray(intent.getStringExtra("jobjspeaker"))
        val len1 = jArray.length()
        for (i in 0 until len1) {
            val json_obj = jArray.getJSONObject(i)
            val sp = Speaker2()
            sp.speakerName = json_obj.getString("speaker_name")
            speakers.add(sp)
        }


        if (speakers.size > 0) {
            for (profile in speakers) {
                if (profile.speakerName.equals(us?.username, false)) {
                    break
                }
            }
        }
        val redirect2rt = findViewCached(R.id.button_redirect_rt) as Button
        redirect2rt.setOnClickListener(
            com.beldetro.pro.uikit.ui_components.groups.add_members.c_2(this@AwesomeRTActivity, 16)
        )
        val shareText = findViewCached(R.id.share) as TextView
        shareText.setOnClickListener(com.beldetro.pro.uikit.ui_components.chats.DispatchingClickListener(this@AwesomeRTActivity, 18))
        // A roundtable selected as live shows the live badge and hides the status text; all others
        // show "upcoming".
        if (rd?.isSelectedNow == true) {
            AppUtils.showIfNotNull(findViewCached(R.id.ccLiveRt) as ConstraintLayout)
            AppUtils.goneIfNotNull(findViewCached(R.id.rt_status) as TextView)
        } else {
            (findViewCached(R.id.rt_status) as TextView).setText(getString(R.string.upcoming))
        }

        val rtCardImg = findViewCached(R.id.rt_imgcard) as ConstraintLayout
        rtCardImg.setOnClickListener(com.beldetro.pro.uikit.ui_components.chats.ViewClickDispatcher(this@AwesomeRTActivity, 19))

        // Only the first destination is checked; "Google" in any case shows the YouTube icon and
        // its separator, and an empty or missing list leaves both as the layout defines them.
        val size = rd?.broadcastDestination?.size ?: 0
        if (size > 0) {
            val roundtableBroadcastDestination = rd?.broadcastDestination?.get(0)
            if (roundtableBroadcastDestination.equals("Google", true)) {
                findViewCached(R.id.viewbtwLiveYoutube)!!.visibility = View.VISIBLE
                (findViewCached(R.id.ivYoutube) as ImageView).visibility = View.VISIBLE
            } else {
                findViewCached(R.id.viewbtwLiveYoutube)!!.visibility = View.GONE
                (findViewCached(R.id.ivYoutube) as ImageView).visibility = View.GONE
            }
        }
    }

    /**
     * Runs during construction, so registration happens before the activity is started, which
     * registerForActivityResult requires.
     */
    init {
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackDispatcher(this@AwesomeRTActivity, 12))

    }

    fun setLoadingIndicator(value: Boolean) {
        if (value) {
            pgb!!.visibility = View.VISIBLE
            pgb!!.smoothToShow()
        } else {
            pgb!!.visibility = View.GONE
            pgb!!.smoothToHide()
        }
    }

    // Looks up a view by id, caching it once found
    fun findViewCached(resId: Int): View? {
        // On a miss the view is looked up and stored; a null result is returned without being
        // cached.
        val view = viewCache[resId]
        if (view == null) {
            val view = findViewById<View?>(resId)
            return if (view == null) {
                null
            } else {
                viewCache[resId] = view
                view
            }
        }
        return view
    }
}

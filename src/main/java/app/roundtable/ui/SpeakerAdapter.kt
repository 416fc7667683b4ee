/*
 * Binds speakers to rows in one of three states chosen from the speaker's type and confirmation
 * flag: an applied state when the type contains nopan, a full row when has_confirmed is 1, and an
 * awaiting state otherwise. Each state sets the visibility of every part it uses, since holders
 * are recycled across states. At creation the view holder records the settings icon's original
 * size and the awaiting text, so a row can restore them after a bind in another state has changed
 * them. Clicks on read more, username and settings go to listeners built with this adapter and a
 * numeric code.
 */
package app.roundtable.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model4.Speaker2
import app.utils.CommonUtils
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.profile.adapter.ItemClickListener as ProfileItemClickListener
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import java.util.ArrayList

/**
 * speakers, ownerName and isCoOwner are read on every bind; changes show only in rows bound
 * afterwards.
 */
class SpeakerAdapter(var speakers: ArrayList<Speaker2>,
                     val context: Context,
                     val callback: SpeakerCallback?,
                     var ownerName: String,
                     var isCoOwner: Boolean,
                     val hideAdditionalModerators: Boolean) : RecyclerView.Adapter<SpeakerAdapter.SpeakerViewHolder>() {

    /**
     * Always true, so it never stops the settings icon from keeping its size.
     */
    val restrictModerators = true

    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        val speaker = speakers[position]

        val userData = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?

        val isApplied = speaker.gettype().contains("nopan")

        // Applied rows show the panelist label over the speaker's intro and hide everything else,
        // including the name, because nameAltView is the same lbl_name view as nameView.
        if(isApplied){

            holder.panelistCaView.visibility = View.VISIBLE

            holder.confirmAwaitView.visibility = View.VISIBLE

            holder.panelistCaView.text = holder.itemView.context.getString(R.string.panelist)

            holder.confirmAwaitView.text = speaker.intro

            holder.panelistView?.visibility = View.GONE

            holder.nameAltView.visibility = View.GONE

            holder.verificationIcon.visibility = View.GONE

            holder.usernameView.visibility = View.GONE

            holder.readMoreView.visibility = View.GONE

            holder.frameLayout?.visibility = View.GONE

            holder.settingsIcon.visibility = View.GONE
        }else {

            // Confirmed rows first show again every view that the other two states hide.
            if (speaker.gethas_confirmed() == 1) {

                holder.panelistCaView.visibility = View.GONE

                holder.confirmAwaitView.visibility = View.GONE

                holder.panelistView?.visibility = View.VISIBLE

                holder.nameAltView.visibility = View.VISIBLE

                holder.usernameView.visibility = View.VISIBLE

                holder.readMoreView.visibility = View.VISIBLE

                holder.frameLayout?.visibility = View.VISIBLE

                holder.settingsIcon.visibility = View.VISIBLE

                // In recording-based rooms, a type containing the localized panelist string, in
                // any letter case, gets no badge; every other speaker gets a badge based on the
                // user type.
                if(speaker.r_type.equals("RECORDING_BASED") && speaker.gettype().contains(context.getString(R.string.panelist), true)){

                    holder.verificationIcon.visibility = View.GONE
                }else{

                    ImageUtils.setVerificationBadge(speaker.getuserType(), holder.verificationIcon)
                }

                // A null or empty intro hides both the intro and read more; a non-empty one gets a
                // MaxLinesLayoutListener for this holder registered on each bind.
                if (speaker.intro.isNullOrEmpty()) {

                    holder.introView?.visibility = View.GONE

                    holder.readMoreView.visibility = View.GONE
                } else {

                    holder.introView?.visibility = View.VISIBLE

                    holder.introView!!.text = speaker.intro

                    val vto: ViewTreeObserver? = holder.introView.viewTreeObserver

                    vto?.addOnGlobalLayoutListener(MaxLinesLayoutListener(holder))
                }

                val clickListener = ProfileItemClickListener(3, holder, this, speaker)

                holder.readMoreView.setOnClickListener(clickListener)

                holder.nameView?.text = speaker.speakerName

                if (holder.nameView != null) {

                    CommonUtils.ellipsizeText(holder.nameView)
                }

                val username = speakers[position].getuserName()

                // usernameView is declared non-null, so only the username decides: @name, or empty
                // text when it is null or empty.
                if (!username.isNullOrEmpty() && holder.usernameView != null) {

                    holder.usernameView.text = "@${speakers[position].getuserName()}"
                } else {

                    holder.usernameView.text = ""
                }

                val usernameListener = ClickDispatcher(this, 6, speaker)

                holder.usernameView.setOnClickListener(usernameListener)

                val url = "https://useronboarding.service.example/user/profile-photo/" + speaker.getuserName() + "/medium"

                ImageUtils.loadProfileImage(
                    context,
                    url,
                    holder.profileImage
                )

                holder.panelistView?.visibility = View.VISIBLE

                // Moderator is checked before Panelist, so a type containing both gets the
                // moderator label; with isCoOwner the text is moderator, a line break, then / and
                // the co-owner string.
                if (speaker.gettype().contains("Moderator") && isCoOwner) {

                    holder.panelistView!!.text = holder.itemView.context.getString(R.string.moderator)
                        .plus("\n")
                        .plus("/ ")
                        .plus(holder.itemView.context.getString(R.string.co_owner))
                } else if (speaker.gettype().contains("Moderator")) {

                    holder.panelistView!!.text = holder.itemView.context.getString(R.string.moderator)
                } else if (speaker.gettype().contains("Panelist")) {

                    holder.panelistView!!.text = holder.itemView.context.getString(R.string.panelist)
                }

                // The settings icon keeps its size only for other moderators of a live room
                val shouldKeep = !speaker.r_type.equals("RECORDING_BASED") && restrictModerators &&
                        speaker.gettype().contains("Moderator") && !speaker.getuserName().contains(ownerName) &&
                        hideAdditionalModerators

                // All five conditions must hold to keep the size, including
                // hideAdditionalModerators; the owner test is a substring match, so with ownerName
                // mod a speaker named mod2 counts as the owner and the icon collapses.
                if (!shouldKeep) {

                    val params = holder.settingsIcon.layoutParams  // Get current LayoutParams
                    params?.width = 0  // Hide the view by setting width to 0
                    params?.height = 0 // set height to 0
                    holder.settingsIcon.layoutParams = params  // Apply changes
                } else {

                    // Restores the sizes captured when the holder was created; a null capture
                    // leaves that dimension as it is, possibly 0 from an earlier bind.
                    val params = holder.settingsIcon.layoutParams
                    holder.settingsIconWidth?.let { params?.width = it }
                    holder.settingsIconHeight?.let { params?.height = it }
                    holder.settingsIcon.layoutParams = params
                }

            } else {

                // Awaiting rows show the speaker's type and the layout's original awaiting text,
                // which an earlier applied-state bind may have replaced with an intro.
                holder.panelistCaView.visibility = View.VISIBLE

                holder.confirmAwaitView.visibility = View.VISIBLE

                holder.panelistView?.visibility = View.GONE

                holder.nameAltView.visibility = View.GONE

                holder.verificationIcon.visibility = View.GONE

                holder.usernameView.visibility = View.GONE

                holder.readMoreView.visibility = View.GONE

                holder.frameLayout?.visibility = View.GONE

                holder.panelistCaView.text = speaker.gettype()
                holder.confirmAwaitView.text = holder.awaitingText
                holder.settingsIcon.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_speakers, parent, false)

        return SpeakerViewHolder(view)
    }

    override fun getItemCount() = speakers.size

    /**
     * Views are looked up once per holder; nameView and nameAltView both resolve to lbl_name.
     */
    inner class SpeakerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.lbl_name)
        val introView: TextView? = itemView.findViewById(R.id.lbl_intro)
        val panelistView : TextView? = itemView.findViewById(R.id.lbl_panelist)
        val usernameView: TextView = itemView.findViewById<View>(R.id.lbl_usernamespeaker) as TextView
        val readMoreView: TextView = itemView.findViewById<View>(R.id.lbl_read_more) as TextView
        val profileImage: ImageView? = itemView.findViewById(R.id.image_profile)
        val frameLayout: FrameLayout? = itemView.findViewById(R.id.image_frame)
        val panelistCaView: TextView = itemView.findViewById<View>(R.id.lbl_panelist_ca) as TextView
        val confirmAwaitView: TextView = itemView.findViewById<View>(R.id.lbl_confirmawait) as TextView
        val nameAltView: TextView = itemView.findViewById<View>(R.id.lbl_name) as TextView
        val settingsIcon: ImageView = itemView.findViewById<View>(R.id.setting) as ImageView
        val verificationIcon: ImageView = itemView.findViewById<View>(R.id.ivVerificationIcon) as ImageView
        /**
         * Read from the inflated layout params before any bind can set them to 0.
         */
        val settingsIconWidth: Int? = settingsIcon.layoutParams?.width
        val settingsIconHeight: Int? = settingsIcon.layoutParams?.height
        val awaitingText: CharSequence = confirmAwaitView.text

        init {

            // The settings click listener is set once per holder, not on each bind.
            settingsIcon.setOnClickListener(ThreadClickListener(this@SpeakerAdapter, 4, this))
        }
    }

    interface SpeakerCallback {

        fun loadProfileImage(imageView: ImageView, photoId: String)
    }
}

package com.jalrivan.app.buzz

import android.content.Context
import android.graphics.Point
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import com.beldetro.pro.uikit.ui_resources.utils.b_2
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.ToastUtils
import app.core.BaseActivity
import log.Logger
import java.util.Collections

class BuzzActivity : BaseActivity(), BuzzListener, MediaItemAdapter.OnMediaActionListener,
    BuzzOptions.OptionsChangeListener {

    var isRichText: Boolean = false
    var currentUser: UserAccount? = null
    var searchResults: List<SearchUser>? = null
    var mentionPopup: ListPopupWindow? = null
    var hasSelection: Boolean = false
    var mentionedUsernames: ArrayList<String> = ArrayList<String>()
    var action: String = ""

    fun loadProfileImage() {
        ImageUtils.loadImageHideTextOnReady(
            this,
            "https://useronboarding.service.example/user/profile-photo/${currentUser?.username}/medium",
            findCachedViewById(R.id.img_profile) as ImageView?,
            findCachedViewById(R.id.icon_text) as TextView?
        )
        try {
            val firstNameInitials: String = ToastUtils.getInitials(currentUser!!.name)
            (findCachedViewById(R.id.icon_text) as TextView?)!!.text = firstNameInitials
            (findCachedViewById(R.id.icon_text) as TextView?)!!
                .visibility = View.VISIBLE
        } catch (e: Exception) {
            // Without a user name the initials stay hidden
        }
    }

    fun setupSpinner(
        spinner: Spinner, optionsList: ArrayList<String>,
        isFilterHeader: Boolean,
    ) {
        val dataAdapter = ArrayAdapter(
            this, R.layout.simple_spinner_item,
            optionsList
        )
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_item)
        spinner.adapter = dataAdapter
        if (isFilterHeader) {
            if (!hasSelection) {
                // For filter headers with no selection yet, index 1 is preselected, which is the
                // second option.
                spinner.setSelection(1)
            }
        }
    }

    fun onReply(post: Post) {
        // The reply header is hidden for the user's own posts and shown for everyone else's.
        // mentionedUsernames is reset in both cases, so mentions from an earlier target are not
        // carried over.
        if (AppUtils.isSelfUser(post.username)) {
            (findCachedViewById(R.id.txt_mension_users) as TextView?)!!
                .visibility = View.GONE
            (findCachedViewById(R.id.img_reply) as ImageView?)!!
                .visibility = View.GONE
            mentionedUsernames = ArrayList()
        } else {
            (findCachedViewById(R.id.txt_mension_users) as TextView?)!!
                .visibility = View.VISIBLE
            (findCachedViewById(R.id.img_reply) as ImageView?)!!
                .visibility = View.VISIBLE
            mentionedUsernames = ArrayList()
            if (AppUtils.isSelfUser(post.username)) {
                (findCachedViewById(R.id.txt_mension_users) as TextView?)!!.visibility =
                    View.GONE
                (findCachedViewById(R.id.img_reply) as ImageView?)!!
                    .visibility = View.GONE
            } else {
                val wm =
                    this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                (findCachedViewById(R.id.du) as LinearLayout?)!!
                    .visibility = View.VISIBLE
                (findCachedViewById(R.id.txt_mension_users) as TextView?)!!
                    .visibility = View.VISIBLE
                (findCachedViewById(R.id.img_reply) as ImageView?)!!
                    .visibility = View.VISIBLE
                // Only an action of exactly "COMMENT" picks the reply wording. Any other value,
                // including the empty default, picks the quoting wording.
                val prefix: String = if ("COMMENT" == action) {
                    this.getString(R.string.replying_to)
                } else {
                    this.getString(R.string.quoting)
                }
                // The label is HTML: the prefix, a space, then the username in bold grey with an
                // "@". For username "sam" this gives "<prefix> <b><font
                // color='#A2A2A2'>@sam</font></b>", which is parsed with Html.fromHtml further
                // down.
                val text: String = prefix + " " + "<b><font color='#A2A2A2'>" +
                        "@" + post.username + "</font></b>"
                var ss = SpannableString(text)
                // The text is split on single spaces. Only the words "Replying", "to" and
                // "Quoting" get a BuzzLinkSpan, matched regardless of case. Each span covers the
                // first place that word appears in the text.
                val names: Array<String> = Regex(" ").split(text).toTypedArray()
                for (name in names) {
                    if (name.equals("Replying", ignoreCase = true)
                        || name.equals("to", ignoreCase = true)
                        || name.equals("Quoting", ignoreCase = true)
                    ) {
                        val span = BuzzLinkSpan(this)
                        ss.setSpan(
                            span,
                            text.indexOf(name),
                            text.indexOf(name) + name.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                (findCachedViewById(R.id.txt_mension_users) as TextView?)!!
                    .text = Html.fromHtml(ss.toString(), Html.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    override fun showMessage(searchText: String, mUserList: List<SearchUser>) {
        searchResults = mUserList
        // An open popup is dismissed first, then filled and shown again with the new results.
        if (mentionPopup != null && mentionPopup!!.isShowing) {
            mentionPopup!!.dismiss()
        }
        val userList = searchResults!!
        // The popup is shown only if mentionPopup already exists. When it is null, the results are
        // stored in searchResults and nothing is displayed.
        if (mentionPopup != null) {
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // The popup is made as wide as the display, in pixels.
            val width = size.x
            val inflater =
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val adapter = UserListAdapter(inflater)
            // The list is sorted in place before it is copied into the adapter, so the popup shows
            // it in sorted order. searchResults points to the same list, so it also ends up
            // sorted.
            Collections.sort(
                userList,
                b_2(6)
            )
            val items = adapter.mData
            items.clear()
            items.addAll(userList)
            adapter.notifyDataSetChanged()
            mentionPopup!!.setAdapter(adapter)
            mentionPopup!!.anchorView =
                findCachedViewById(R.id.knife) as KnifeText?
            mentionPopup!!.width = width

            // With more than four results the height is fixed at 500 pixels. Four or fewer rows
            // use wrap-content.
            if (userList.size > 4) {
                mentionPopup!!.height = 500
            } else {
                mentionPopup!!.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            mentionPopup!!.setOnItemClickListener(
                MentionItemClickListener(
                    this,
                    searchText
                )
            )
            mentionPopup!!.show()
        }
        Logger.debug("showProfileHint: ")
    }

    fun updateActionButtons(upActions: Post) {
        (findCachedViewById(R.id.lbl_like_count) as TextView?)!!.text = upActions.like.toString()
        (findCachedViewById(R.id.lbl_dislike_count) as TextView?)!!.text =
            upActions.dislike.toString()
        (findCachedViewById(R.id.lbl_reply_count) as TextView?)!!.text =
            upActions.comment.toString()
        Logger.debug("ACTIONS-->" + upActions.dislikeSelf)
        // On the user's own post, like and dislike keep their default icons and are dimmed to 0.3
        // alpha, and the count colours are left unchanged.
        if (AppUtils.isSelfUser(upActions.username)) {
            (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                .setImageResource(R.drawable.ic_dislike_new_default)
            (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                .setImageResource(R.drawable.ic_like_new_default)
            (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                .alpha = 0.3f
            (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                .alpha = 0.3f
        } else {
            (findCachedViewById(R.id.lbl_like_count) as TextView?)!!.setTextColor(
                this@BuzzActivity
                    .resources.getColor(R.color.colorSecondaryText)
            )
            (findCachedViewById(R.id.lbl_dislike_count) as TextView?)!!.setTextColor(
                this@BuzzActivity
                    .resources.getColor(R.color.colorSecondaryText)
            )
            // A dislikeSelf of exactly 1 marks the post as disliked and disables like and its
            // count. Null or any other value leaves like enabled.
            if (upActions.dislikeSelf != null && upActions.dislikeSelf == 1) {
                (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                    .setImageResource(R.drawable.ic_disliked)
                (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                    .isEnabled = false
                (findCachedViewById(R.id.lbl_like_count) as TextView?)!!
                    .isEnabled = false
                Logger.debug("Dislike clicked: like disabled")
            } else {
                Logger.debug("DIS status selected %d ", upActions.dislikeSelf)
                (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                    .setImageResource(R.drawable.ic_dislike_new_default)
                (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                    .isEnabled = true
                (findCachedViewById(R.id.lbl_like_count) as TextView?)!!
                    .isEnabled = true
                Logger.debug("Dislike clicked: like enabled")
            }

            // A likeSelf of exactly 1 marks the post as liked and disables dislike and its count.
            // This check runs after the dislike check, so when both flags are 1 both buttons end
            // up disabled.
            if (upActions.likeSelf != null && upActions.likeSelf == 1) {
                (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                    .setImageResource(R.drawable.ic_liked)
                (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                    .isEnabled = false
                (findCachedViewById(R.id.lbl_dislike_count) as TextView?)!!
                    .isEnabled = false
                Logger.debug("Like clicked: dislike enabled")
            } else {
                (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                    .setImageResource(R.drawable.ic_like_new_default)
                (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                    .isEnabled = true
                (findCachedViewById(R.id.lbl_dislike_count) as TextView?)!!
                    .isEnabled = true
                Logger.debug("Like clicked: dislike disabled")
            }
        }
        // This runs for every post, own or not. A commentSelf of 1 shows the black reply icon, and
        // null or any other value shows the grey one.
        if (upActions.commentSelf != null && upActions.commentSelf == 1) {
            Logger.debug("FAV status selected %d ", upActions.commentSelf)
            (findCachedViewById(R.id.btn_reply) as ImageButton?)!!
                .setImageResource(R.drawable.ic_reply_black)
        } else {
            Logger.debug("FAV status selected %d ", upActions.commentSelf)
            (findCachedViewById(R.id.btn_reply) as ImageButton?)!!
                .setImageResource(R.drawable.ic_reply_grey)
        }
    }

    /**
     * Row views are held here so a row does not have to look them up again. Each field stays null
     * until it is assigned.
     */
    class ItemViewHolder {
        var titleText: TextView? = null
        var subtitleText: TextView? = null
        var iconView: ImageView? = null
    }

}

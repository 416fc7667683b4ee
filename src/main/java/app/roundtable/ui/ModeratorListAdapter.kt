/*
 * Binds a list of user profiles to panelist rows showing name, intro, @username, profile photo and
 * verification badge. Each row's remove icon, body and edit label get listener objects that
 * receive this adapter and the row position. The two nested interfaces let screens react to these
 * events, and their default methods route an edit click to onAction and a removal to
 * onSelectionChanged. hideActions hides the edit label on every row.
 */
package app.roundtable.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrivan.app.R
import com.jalrivan.app.report.ItemClickListener
import com.jalrivan.app.utils.ImageUtils

import extensions.gone
import app.model4.UserProfile

import java.util.ArrayList

class ModeratorListAdapter(
    val context: Context?,
    @JvmField
    val models: ArrayList<UserProfile>,
    @JvmField
    val itemActionListener: ItemActionListener?,
    @JvmField
    val callback: ModeratorCallback,
    val hideActions: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the view most recently inflated by onCreateViewHolder and is overwritten on each
     * inflation.
     */
    var lastInflatedView: View? = null

    /**
     * Has a single abstract method, so a lambda can supply onAction while onItemAction keeps its
     * default.
     */
    fun interface ItemActionListener {
        fun onAction()

        /** The edit button's click (ButtonClickListener), under the name it calls. */
        fun onItemAction() = onAction()
    }

    interface ModeratorCallback {
        fun onSelectionChanged(index: Int, models: ArrayList<UserProfile>)
        fun onSubmit(name: String, intro: String, uid: String, users: ArrayList<UserProfile>, type: String)

        /** A row was removed (RemoveItemListener): the screens drop that position from their selection. */
        fun onItemRemoved(index: Int, models: ArrayList<UserProfile>) = onSelectionChanged(index, models)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ModeratorViewHolder).run {
            // The first row hides its divider and every other row shows it. Both cases are set
            // because a recycled holder may carry the other state.
            if (position == 0) {
                divider.gone()
            } else {
                divider.visibility = View.VISIBLE
            }
            val item = models[position]
            // Both branches set the visibility, so a recycled row never keeps the state from its
            // previous item.
            if(hideActions){
                editLabel.visibility = View.GONE
            }else{
                editLabel.visibility = View.VISIBLE
            }
            // Name, intro, username and photo are filled only when the name is non-null. Otherwise
            // those views are cleared in this bind.
            item.name?.let {
                nameText.text = it
                item.bio.let { it1 -> introText.text = it1 }
                usernameText.text = "@" + item.username
                val url =
                    "https://media.example/user/profile-photo/" + item.username?.trim() + "/medium"
                ImageUtils.loadProfileImage(context, url, profileImage)
            }
            if (item.name == null) {
                nameText.text = ""
                introText.text = ""
                usernameText.text = ""
                profileImage?.setImageDrawable(null)
            }

            // The listeners capture the position passed to this bind and keep that index until the
            // row is bound again.
            removeIcon.setOnClickListener(RemoveItemListener(this@ModeratorListAdapter, position))
            itemLayout.setOnClickListener(
                ButtonClickListener(
                    this@ModeratorListAdapter,
                    item, position
                )
            )
            // The edit label goes to ItemClickListener with this adapter, the position and the
            // value 1, passed as given.
            editLabel.setOnClickListener(ItemClickListener(this@ModeratorListAdapter, position, 1))

            // user_type is turned into a string before the badge helper gets it. verifiedIcon may
            // be null, because its lookup is typed as nullable.
            ImageUtils.setVerificationBadge(item.user_type.toString(), verifiedIcon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The row is inflated without being attached to the parent, so RecyclerView can add it
        // itself. The result is also kept in lastInflatedView.
        lastInflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_modpanelist, parent, false)
        return ModeratorViewHolder(lastInflatedView!!)
    }

    override fun getItemCount(): Int = models.size

    /**
     * Looks up all row views once per holder. profileImage and verifiedIcon are typed nullable and
     * the others are non-null.
     */
    inner class ModeratorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.tv_name)
        val removeIcon: ImageView = view.findViewById(R.id.img_remove)
        val itemLayout: RelativeLayout = view.findViewById(R.id.ll_item)
        val introText: TextView = view.findViewById(R.id.tv_intro)
        val profileImage: ImageView? = view.findViewById(R.id.image_profile)
        val usernameText: TextView = view.findViewById(R.id.tv_username)
        val editLabel: TextView = view.findViewById(R.id.lbl_editPanelist)
        val verifiedIcon: ImageView? = view.findViewById(R.id.ivVerificationIcon)
        val divider: View = view.findViewById(R.id.viewLine)

    }
}

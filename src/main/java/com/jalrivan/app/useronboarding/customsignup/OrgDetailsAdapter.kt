/*
 * Shows organizations in a RecyclerView with two row kinds: an organization row with a title, a
 * profile image and a click target, and a load-more row with a spinner. getItemViewType picks the
 * kind from each item's id. createItemHolder inflates the matching layout and wraps it in a
 * holder. bindItem fills organization rows or starts the spinner. Rows read from the inherited
 * items list, and taps go back through onItemClick.
 */
package com.jalrivan.app.useronboarding.customsignup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import app.binding.DisclaimerLoadMoreBinding
import app.binding.HeaderBinding
import com.jalrivan.app.R
import com.jalrivan.app.api.DataCustomOrgDetails
import com.jalrivan.app.utils.ImageUtils
import com.wang.avi.AVLoadingIndicatorView
import android.view.View
import androidx.viewbinding.ViewBindings

class OrgDetailsAdapter(
    val onItemClick: (DataCustomOrgDetails) -> Unit
) : ItemListAdapter<DataCustomOrgDetails, RecyclerView.ViewHolder>() {
    inner class OrgItemViewHolder(val binding: HeaderBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(item: Any) {
            // Items of any other type fail here with ClassCastException.
            item as DataCustomOrgDetails
            // Falls back to org when orgName is empty; if both are empty, titleText is cleared.
            if (!item.orgName.isNullOrEmpty()) {
                binding.titleText.text = item.orgName
            } else if (!item.org.isNullOrEmpty()) {
                binding.titleText.text = item.org
            } else {
                binding.titleText.text = ""
            }

            // The image path is built from item.org alone, even when the title shows orgName.
            val profileImageUrl =
                "https://useronboarding.app.example/user/profile-photo/" + item.org + "/medium"
            ImageUtils.loadProfileImage(
                itemView.context,
                profileImageUrl,
                binding.middleView as ImageView
            )

            // Clips the loaded picture to the view's outline, such as a rounded background shape.
            binding.middleView.clipToOutline = true

            // Only leftView reacts to taps; rebinding replaces the listener, so it always reports
            // the item currently shown.
            binding.leftView.setOnClickListener { onItemClick(item) }
        }

    }

    inner class LoadMoreViewHolder(view: ConstraintLayout) : BaseViewHolder(view) {
        val progressBar: AVLoadingIndicatorView = view.findViewById(R.id.pdLoadMore)
        override fun bind(item: Any) {
            item as DataCustomOrgDetails
        }

    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Load-more rows skip bind and only start their spinner; a holder of neither kind fails
        // the cast.
        val baseHolder = holder as BaseViewHolder
        if (baseHolder is OrgItemViewHolder) {
            baseHolder.bind(items[position])
        } else {
            (baseHolder as LoadMoreViewHolder).progressBar.show()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An item with id "-1" marks the load-more slot: ten orgs followed by one such item give
        // type 1 at positions 0 to 9 and type 2 at position 10.
        return if (items[position].id == "-1") LAYOUT_TYPE_LOAD_MORE
        else ITEM_TYPE
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Inflated without attaching because RecyclerView adds rows itself; the root must be a
            // ConstraintLayout or the cast throws.
            LAYOUT_TYPE_LOAD_MORE -> LoadMoreViewHolder(
                DisclaimerLoadMoreBinding.inflate(inflater, parent, false).root as ConstraintLayout
            )

            else -> {
                // Every view type other than load-more, ITEM_TYPE included, builds an organization
                // row.
                val itemView =
                    inflater.inflate(R.layout.item_org_details, parent, false)
                val layout = itemView as ConstraintLayout
                // id of the first child view that could not be found
                var missingId = R.id.ivUserProfilePic
                val profilePic = ViewBindings.findChildViewById<View>(itemView, R.id.ivUserProfilePic) as ImageView?
                if (profilePic != null) {
                    missingId = R.id.profileContainer
                    val profileContainer = ViewBindings.findChildViewById<View>(itemView, R.id.profileContainer) as RelativeLayout?
                    if (profileContainer != null) {
                        missingId = R.id.tvOrgName
                        val orgNameView = ViewBindings.findChildViewById<View>(itemView, R.id.tvOrgName) as AppCompatTextView?
                        if (orgNameView != null) {
                            val lnrContainers = HeaderBinding(
                                layout,
                                layout,
                                profilePic,
                                profileContainer,
                                orgNameView,
                                0
                            )

                            return OrgItemViewHolder(lnrContainers)
                        }
                    }
                }
                // Reached only when a lookup returned null, so a layout lacking a required id
                // fails when the holder is created, not later in bind.
                throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
            }
        }
    }

    companion object {
        private const val ITEM_TYPE = 1
        private const val LAYOUT_TYPE_LOAD_MORE = 2
    }
}

/*
 * Shows a list of strings as bulleted rows. createItemHolder inflates item_bullet_description,
 * finds its text and bullet views and wraps them in a ProfileHeaderBinding held by a
 * BulletViewHolder; bindItem casts the holder back and binds the row's item, whose text goes into
 * the binding's imageView.
 */
package ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import binding.ProfileHeaderBinding
import com.jalrivan.app.R

class BulletAdapter : ItemListAdapter<Any, RecyclerView.ViewHolder>() {

    inner class BulletViewHolder(val binding: ProfileHeaderBinding) :
        BaseViewHolder(binding.rootGroup) {
        override fun bind(item: Any?) {
            // Each item must be a String, or the cast throws ClassCastException.
            val data = item as String
            binding.imageView.setText(data)
        }

    }


    override fun createItemHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_bullet_description, parent, false
            )
        // Look up the row's views; the first missing one is reported by name.
        var missingId = R.id.tv_desc
        val descView = ViewBindings.findChildViewById<View>(view, R.id.tv_desc) as AppCompatTextView?
        if (descView != null) {
            missingId = R.id.view_bullet
            val bulletView: View? = ViewBindings.findChildViewById<View>(view, R.id.view_bullet)
            if (bulletView != null) {
                return BulletViewHolder(
                    ProfileHeaderBinding(view as ConstraintLayout, descView, bulletView, 0)
                )
            }
        }
        // Reached only when a lookup failed; missingId then names tv_desc if the text view is
        // absent, else view_bullet.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")

    }

    /**
     * Holders always come from createItemHolder, so this cast holds.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BulletViewHolder).bind(getItem(position))
    }

}

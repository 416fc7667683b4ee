/*
 * Renames the views of the join-request row binding so the adapter can read its name, avatar
 * image, avatar text and action button.
 */
package app.roundtable.ui

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.binding.FollowUnfollowBindingBase

// The join-request row (item_joinreq_rt) read under the adapter's names.
val FollowUnfollowBindingBase.nameView: TextView get() = lblName
val FollowUnfollowBindingBase.avatarImage: ImageView get() = imageProfileJr
val FollowUnfollowBindingBase.avatarText: TextView get() = iconText
val FollowUnfollowBindingBase.actionButton: Button get() = btnAdd

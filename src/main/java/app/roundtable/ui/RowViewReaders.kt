package app.roundtable.ui

import androidx.cardview.widget.CardView
import app.binding.ItemKeyMomentPreviewBinding

/** The card around the host's photo (cvModThumbnail), shown when a chapter has no thumbnail. */
val ItemKeyMomentPreviewBinding.hostContainer: CardView get() = card

/**
 * The video row's thumbnail (set_reminder) and profile images. The row's layout, which inflate
 * builds (variant 0), holds both as AppCompatImageViews.
 */
val app.binding.AdapterRtCategoryBinding.reminderImage: android.widget.ImageView
    get() = setReminderIcon as android.widget.ImageView
val app.binding.AdapterRtCategoryBinding.profileImage: android.widget.ImageView
    get() = userProfile as android.widget.ImageView

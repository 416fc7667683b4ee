package app.roundtable.ui

import androidx.cardview.widget.CardView
import app.binding.ItemKeyMomentPreviewBinding

/** The card around the host's photo (cvModThumbnail), shown when a chapter has no thumbnail. */
val ItemKeyMomentPreviewBinding.hostContainer: CardView get() = card

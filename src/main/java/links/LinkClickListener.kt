package links

import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkOnClickListener

/** An AutoLinkTextView click listener that takes the tapped link as a [LinkType] and its text. */
interface LinkClickListener : AutoLinkOnClickListener {
    fun onLinkClick(b: LinkType?, s: String?)

    override fun onAutoLinkTextClick(autoLinkMode: AutoLinkMode?, matchedText: String?) =
        onLinkClick(LinkType.of(autoLinkMode), matchedText)
}

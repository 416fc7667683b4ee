package links

import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkOnClickListener

/** An AutoLinkTextView click listener that takes the tapped link as a [LinkType] and its text. */
interface LinkClickListener : AutoLinkOnClickListener {
    fun onLinkClick(linkType: LinkType?, matchedText: String?)

    override fun onAutoLinkTextClick(autoLinkMode: AutoLinkMode?, matchedText: String?) =
        onLinkClick(LinkType.of(autoLinkMode), matchedText)
}

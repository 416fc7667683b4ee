package com.jalrivan.app.buzz

import android.view.View
import android.widget.AdapterView
import com.jalrivan.app.R
import com.jalrivan.app.knife.KnifeText

class MentionItemClickListener(
    val activity: BuzzActivity,
    val searchText: String
) : AdapterView.OnItemClickListener {


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {


        val knifeText = activity.findViewById<KnifeText>(R.id.knife)
        val currentText = knifeText?.text.toString()

        val searchResults = activity.searchResults
        searchResults!!
        // position indexes searchResults directly, so the list must match the popup's items. A
        // pick of "sam" gives "@sam " with a trailing space.
        val str = "@" + searchResults[position].username + " "
        // Only the last occurrence of searchText is replaced: the text watcher searches for the
        // last word of the text, wherever the cursor is.
        val start = currentText.lastIndexOf(searchText)
        val updatedText = if (start >= 0) {
            currentText.replaceRange(start, start + searchText.length, str)
        } else {
            currentText
        }

        // Reset before setText, so it is already false while the text changes.
        activity.initialized = false

        val textToUpdate = activity.findViewById<KnifeText>(R.id.knife)

        // Replace the typed search text with the picked mention
        textToUpdate?.setText(updatedText)

        val selectionText = activity.findViewById<KnifeText>(R.id.knife)
        if (selectionText != null) {
            val lengthText = activity.findViewById<KnifeText>(R.id.knife)!!
            val length = lengthText.text.length
            val endText = activity.findViewById<KnifeText>(R.id.knife)!!
            // Start and end are both the text length, which puts the cursor at the end.
            selectionText.setSelection(length, endText.text.length)
        }

        val mentionPopup = activity.mentionPopup
        mentionPopup!!.dismiss()


    }

}

package listeners

import android.view.View
import android.widget.AdapterView
import com.jalrivan.app.gallary.MediaItemAdapter

/**
 * Row clicks of the mention popup that BuzzActivity.showSearchResults opens over a media item's
 * tags field. The typed [word] in the field is replaced by "@username " of the picked user, the
 * cursor goes to the end and the popup closes. [kind] 0 is the only kind the composer uses.
 */
class SearchItemClickListener(
    val kind: Int,
    val adapter: MediaItemAdapter,
    val word: String?
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val editText = adapter.inputEditText
        val mention = "@" + adapter.users[position].username + " "
        val text = editText.text.toString()
        val updated = if (word.isNullOrEmpty()) text + mention else text.lastIndexOf(word).let { at ->
            if (at < 0) text else text.replaceRange(at, at + word.length, mention)
        }
        editText.setText(updated)
        editText.setSelection(updated.length)
        adapter.popupWindow.dismiss()
    }
}

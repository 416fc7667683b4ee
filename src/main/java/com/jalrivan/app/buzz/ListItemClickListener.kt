package com.jalrivan.app.buzz

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jalrivan.app.R
import com.jalrivan.app.mediadetail.SlidePagerAdapter

/**
 * A tap on the text of slide [position] of a [SlidePagerAdapter]: the text opens whole in a
 * dialog. [kind] 1 is the caption row, any other kind the tags row.
 */
class ListItemClickListener(
    private val position: Int,
    private val kind: Int,
    private val adapter: SlidePagerAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        val item = adapter.items[position]
        val text = if (kind == 1) item.caption else item.tags
        AlertDialog.Builder(view.context)
            .setMessage(text)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}

package mediaslide

import android.view.View
import com.jalrivan.app.buzz.ListItemClickListener
import com.jalrivan.app.mediadetail.SlidePagerAdapter

/**
 * A tap on the tags row of slide [position] of a [SlidePagerAdapter]; it opens the text whole, as
 * the caption row's [ListItemClickListener] does ([kind] 0 is the tags row).
 */
class TagClickListener(position: Int, kind: Int, adapter: SlidePagerAdapter) :
    View.OnClickListener by ListItemClickListener(position, kind, adapter)

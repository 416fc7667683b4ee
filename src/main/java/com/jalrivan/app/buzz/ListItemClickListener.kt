package com.jalrivan.app.buzz

import android.view.View

/**
 * The slide pager's text taps under the name SlidePagerAdapter builds: the same listener as
 * [CheckBoxClickListener] (kind 1, a SlidePagerAdapter: the caption of slide [position] is copied).
 */
class ListItemClickListener(position: Int, kind: Int, adapter: Any) :
    View.OnClickListener by CheckBoxClickListener(position, kind, adapter)

/*
 * Creates a new, empty PlaylistItem ArrayList on each invoke, for use as a lazy initializer.
 */
package com.jalrivan.meet.view.fragment

import java.util.ArrayList
import playlist.PlaylistItem

object PlaylistListFactory: Function0<ArrayList<PlaylistItem>> {

    override fun invoke() =
        arrayListOf<PlaylistItem>()
}

// Stand-in: Compose's LayoutNode under R8's shrunk name, as the pointer-input processor calls it (f = hitTest).
package androidx.compose.ui.node

interface e {
    /**
     * Adds to [result] the pointer-input targets under [position] (an Offset packed in a Long), touch slop included
     * when [isTouch]; [isInLayer] says whether the position is inside this node's layer.
     */
    fun f(position: Long, result: b_2, isTouch: Boolean, isInLayer: Boolean)
}

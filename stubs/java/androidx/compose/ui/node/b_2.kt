// Stand-in: Compose's HitTestResult under R8's shrunk name: the pointer-input targets a hit test found, in order.
package androidx.compose.ui.node

open class b_2 : ArrayList<Any>()

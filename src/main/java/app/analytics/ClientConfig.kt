package app.analytics

import androidx.compose.ui.node.b_2
import androidx.compose.ui.node.e
import layout.LayoutCoordinates

/**
 * The root a pointer-input processor hit-tests ([registry]) with its coordinates ([source]); it also collects the
 * targets of each hit test.
 */
class ClientConfig(val registry: e, val source: LayoutCoordinates) : b_2()

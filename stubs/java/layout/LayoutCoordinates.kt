// Stand-in: Compose's LayoutCoordinates under the name the app's pointer-input code gives it; it is the served one.
package layout

typealias LayoutCoordinates = androidx.compose.ui.layout.LayoutCoordinates

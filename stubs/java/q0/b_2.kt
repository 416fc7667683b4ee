// Stand-in: Compose's Modifier under R8's shrunk name; b_3 is Modifier.Element, the served one.
package q0

interface b_2 {
    interface b_3 : androidx.compose.ui.Modifier.Element
}

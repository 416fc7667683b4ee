// Stand-in: Compose's FocusModifier under R8's shrunk name; the key-input node only keeps the nearest one.
package androidx.compose.ui.focus

interface d_2

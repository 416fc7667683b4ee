package org.ixnoto.android.ui.camerax.fragments

/** Shows or hides the camera's grid lines once the grid button's turn ends. */
class GridToggleAction(private val fragment: CameraFragment) : () -> Unit {
    override fun invoke() = fragment.toggleGrid()
}

// Stand-in: CameraX's ImmutableZoomState under its shrunk name (package `v`), as the app's merged code hands it on:
// the zoom ratio asked for.
package v

class j1_2(@JvmField val zoomRatio: Float)

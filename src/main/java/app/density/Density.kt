package app.density

/**
 * The screen's pixel density (pixels per dp).
 */
interface Density {
    val density: Float
}

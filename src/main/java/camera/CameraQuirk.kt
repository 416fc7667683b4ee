package camera

/** A known camera quirk (stands in for CameraX's quirk type, as the app's merged code names it). */
interface CameraQuirk

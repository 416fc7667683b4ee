package device

/** A known device quirk (stands in for CameraX's device quirk type, as the app's merged code names it). */
interface DeviceQuirk

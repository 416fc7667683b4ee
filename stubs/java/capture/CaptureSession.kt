// Stand-in: CameraX camera2's CaptureSession (internal) under the name the app's merged code uses; the code only
// hands the session on.
package capture

class CaptureSession

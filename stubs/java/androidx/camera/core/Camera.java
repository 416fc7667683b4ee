// Stand-in for CameraX (androidx.camera:camera-core), not served by the registry: a plain stand-in that lets the code run.
package androidx.camera.core;

/** A camera bound to a lifecycle with its use cases. */
public class Camera {
    private final CameraSelector selector;
    private final CameraControl cameraControl = new CameraControl();

    public Camera(CameraSelector selector) {
        this.selector = selector;
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    public CameraSelector getCameraSelector() {
        return selector;
    }
}

// Stand-in for CameraX (androidx.camera:camera-core), not served by the registry: a plain stand-in that lets the code run.
package androidx.camera.core;

import android.view.Surface;

/** Base of the use cases bound to a camera: keeps the target rotation and the bound camera. */
public abstract class UseCase {
    private int targetRotation = Surface.ROTATION_0;
    private Camera camera;

    /** Returns whether the rotation changed. */
    public boolean setTargetRotation(int rotation) {
        boolean changed = targetRotation != rotation;
        targetRotation = rotation;
        return changed;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Called by the camera provider when it binds (or, with null, unbinds) this use case. */
    public void bindToCamera(Camera camera) {
        this.camera = camera;
    }
}

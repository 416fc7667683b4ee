// Stand-in for CameraX (androidx.camera:camera-core), not served by the registry: a plain stand-in that lets the code run.
package androidx.camera.core;

/** Controls of a bound camera; the torch state is kept, no hardware is driven. */
public class CameraControl {
    private boolean torchOn;

    public void enableTorch(boolean torch) {
        torchOn = torch;
    }

    public boolean isTorchOn() {
        return torchOn;
    }
}

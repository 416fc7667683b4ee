// Stand-in for CameraX (androidx.camera:camera-core), not served by the registry: a plain stand-in that lets the code run.
package androidx.camera.core;

/** Aspect ratios a use case can target. */
public final class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}

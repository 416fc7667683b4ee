// Stand-in for CameraX (androidx.camera:camera-core), not served by the registry: a plain stand-in that lets the code run.
package androidx.camera.core;

/** Preview use case: hands its frames to a surface provider (no frames without a device). */
public class Preview extends UseCase {
    /** Supplies the surface the preview draws into. */
    public interface SurfaceProvider {
        void onSurfaceRequested(Preview preview);
    }

    private final int targetAspectRatio;
    private SurfaceProvider surfaceProvider;

    Preview(int targetAspectRatio, int targetRotation) {
        this.targetAspectRatio = targetAspectRatio;
        setTargetRotation(targetRotation);
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        if (provider != null) {
            provider.onSurfaceRequested(this);
        }
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public int getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public static final class Builder {
        private int aspectRatio = AspectRatio.RATIO_4_3;
        private int rotation;

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Preview build() {
            return new Preview(aspectRatio, rotation);
        }
    }
}

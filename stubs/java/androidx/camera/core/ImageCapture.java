// Stand-in for CameraX (androidx.camera:camera-core), not served by the registry: a plain stand-in that lets the code run.
package androidx.camera.core;

/** Still capture use case; the code reads only its flash modes. */
public class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
}

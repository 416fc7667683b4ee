// Stand-in for CameraX (androidx.camera:camera-view), not served by the registry: a plain working view.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.Preview;

/** The view a preview is shown in; it records the preview attached to it. */
public class PreviewView extends FrameLayout {
    private Preview preview;
    private final Preview.SurfaceProvider surfaceProvider = request -> preview = request;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** The preview whose surface this view currently serves, or null. */
    public Preview getPreview() {
        return preview;
    }
}

package app.dispatch2;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.f1_2;
import androidx.camera.core.impl.y_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A capture session run through a session processor (CameraX's ProcessingCaptureSession): the
 * camera it serves, its state (see states.SessionStates), its output config, and the session and
 * capture configs waiting until the processor is initialised.
 */
public class ProcessingSession {

    /** Initialises the vendor processing for a session. */
    public interface SessionProcessor {
        void initSession(ProcessorConfig config);
    }

    public final CameraInfo sessionInfo;
    public final f1_2 outputConfig;
    public final SessionProcessor processor;
    public int state;
    public f1_2 pendingSessionConfig;
    public y_2 pendingCaptureConfig;
    private f1_2 sessionConfig;
    private final List<y_2> issuedRequests = new ArrayList<>();

    public ProcessingSession(CameraInfo sessionInfo, f1_2 outputConfig, SessionProcessor processor) {
        this.sessionInfo = sessionInfo;
        this.outputConfig = outputConfig;
        this.processor = processor;
    }

    /** Applies [config] to the running session. */
    public void setSessionConfig(f1_2 config) {
        sessionConfig = config;
        pendingSessionConfig = null;
    }

    public f1_2 getSessionConfig() {
        return sessionConfig;
    }

    /** Sends capture requests to the processor's session. */
    public void issueCaptureRequests(List<y_2> requests) {
        issuedRequests.addAll(requests);
    }
}

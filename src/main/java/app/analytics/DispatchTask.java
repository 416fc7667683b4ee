/*
 * Runnable that holds two untyped payloads plus a kind, and casts and uses them by kind. Kind 0
 * handles a service disconnect for a ParticipantFragment, 1 runs a MeasurementRequest through the
 * callbacks' client, 2 stores a new id in the session's settings, 3 applies a Boolean flag to a
 * session, and any other kind adds a listener to a dynamite service's session. The two-argument
 * constructor always builds kind 2.
 */
package app.analytics;

import android.content.ComponentName;

import measurement.AppMeasurementDynamiteService;

import app.core3.WorkerHub;
import listeners.MeasurementListener;
import measurement.AppSettings;
import measurement.MeasurementRequest;
import measurement.MeasurementRuntime;
import measurement.MeasurementSession;
import measurement.ServiceCallbacks;

public final class DispatchTask implements Runnable {
    /**
     * Must agree with the runtime types of first and second, or the casts in run throw
     * ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(MeasurementSession second, String first) {
        this.kind = 2;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ServiceConnectionCallback connectionCallback = (ServiceConnectionCallback)this.first;
                ComponentName componentName = (ComponentName)this.second;

                ParticipantFragment participantFragment = connectionCallback.owner;
                WorkerHub.assertWorkerThread();
                // Setting connection to null means only the first run after a connect logs and
                // notifies the waiting room; later runs find it null and do nothing.
                if (participantFragment.connection != null) {
                    participantFragment.connection = null;
                    participantFragment.logMessageWithValue(componentName, "Disconnected from device AnalyticsService");
                    AnalyticsBackend backend = participantFragment.getBackend();
                    // The backend is initialized before its waitingRoomFragment is read, and that
                    // fragment is initialized before it logs.
                    backend.ensureInitialized();
                    WorkerHub.assertWorkerThread();
                    WorkerHub.assertWorkerThread();
                    WaitingRoomFragment waitingRoomFragment = backend.waitingRoomFragment;
                    waitingRoomFragment.ensureInitialized();
                    waitingRoomFragment.logMessage("Service disconnected");
                }

                return;
            }
            case 1: {
                ServiceCallbacks callbacks = (ServiceCallbacks)this.first;
                MeasurementRequest request = (MeasurementRequest)this.second;

                // prepare runs on the client before process.
                callbacks.client.prepare();
                callbacks.client.process(request);

                return;
            }
            case 2: {
                String str = (String)this.first;
                MeasurementSession session = (MeasurementSession)this.second;

                AppSettings settings = ((MeasurementRuntime) session.delegate).getSettings();
                String currentId = settings.currentId;
                // only a change from an existing value counts
                boolean idChanged = currentId != null && !currentId.equals(str);
                settings.currentId = str;
                // Example: stored "a" and new "b" stores "b" and then clears the settings; stored
                // null and new "b" stores "b" without clearing; stored "b" and new "b" does not
                // clear.
                if (idChanged) {
                    ((MeasurementRuntime) session.delegate).getSettings().clear();
                }
                return;
            }

            case 3:
                ((MeasurementSession)this.first).applyFlag((Boolean)this.second, true);
                return;

            default:

                MeasurementSession dynamiteSession = ((AppMeasurementDynamiteService)this.first).a.session;
                MeasurementRuntime.checkComponent(dynamiteSession);
                dynamiteSession.addListener((MeasurementListener)this.second);
                break;
        }
    }
}

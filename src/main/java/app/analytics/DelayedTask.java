/*
 * Scheduled task whose kind chooses the action on target. Kind 0 treats target as a
 * ParticipantFragment and disconnects it for inactivity if it is still connected; any other kind
 * treats target as a WaitingRoomFragment and schedules a new callback after that fragment's
 * interval.
 */
package app.analytics;

import app.core3.WorkerHub;

public final class DelayedTask extends ScheduledTask {
    public final int kind;
    public final AnalyticsComponent target;


    public DelayedTask(AnalyticsComponent target, AnalyticsContext container, int kind) {
        super(container);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                ParticipantFragment participantFragment = (ParticipantFragment) this.target;
                // Throws IllegalStateException unless the current thread is a CameraSession.
                WorkerHub.assertWorkerThread();
                if (participantFragment.isConnected()) {
                    participantFragment.logMessage("Inactivity, disconnecting from device AnalyticsService");
                    participantFragment.disconnect();
                }
                break;
            default:
                // A target that does not match the kind fails here with ClassCastException.
                final WaitingRoomFragment waitingRoomFragment = (WaitingRoomFragment)this.target;
                waitingRoomFragment.schedule(
                        new scheduling.ScheduledCallback(waitingRoomFragment),
                        waitingRoomFragment.interval);
                break;
        }

    }
}

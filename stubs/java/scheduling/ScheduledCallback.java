// Stand-in: Google Analytics v4's internal scheduled callback under the name the app's merged code uses: when run,
// it tells its component so in the component's log.
package scheduling;

import app.analytics.WaitingRoomFragment;

public final class ScheduledCallback implements Runnable {
    public final WaitingRoomFragment owner;

    public ScheduledCallback(WaitingRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.logMessage("Scheduled callback ran");
    }
}

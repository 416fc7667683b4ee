package app.analytics;

/**
 * Google Analytics v4's internal back end, as the app's merged code names it: the component that
 * owns the {@link WaitingRoomFragment} it logs service events to.
 */
public final class AnalyticsBackend extends AnalyticsComponent {
    public final WaitingRoomFragment waitingRoomFragment;

    public AnalyticsBackend(AnalyticsContext container, WaitingRoomFragment waitingRoomFragment) {
        super(container);
        this.waitingRoomFragment = waitingRoomFragment;
    }

    @Override
    public void onInitialize() {
        waitingRoomFragment.initialize();
    }
}

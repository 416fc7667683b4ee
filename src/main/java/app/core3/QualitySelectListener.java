package app.core3;

/** Google Analytics v4's internal helper that a {@link WorkerHub} creates, as the app's merged code names it. */
public final class QualitySelectListener {
    public QualitySelectListener() {
    }
}

package app.analytics;

/**
 * Google Play services' internal parcel helper, as the app's merged code names it (no relation to
 * the videos' view model): the class loader parcels are read with.
 */
public final class AllIxdeDexViewModel {
    public static final ClassLoader classLoader = AllIxdeDexViewModel.class.getClassLoader();

    private AllIxdeDexViewModel() {
    }
}

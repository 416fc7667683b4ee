// Stand-in: Hilt's internal class (the view component manager) under its shrunk name, as the app's
// activity component implements its entry point; only the member it overrides.
package dagger.hilt.android.internal.managers;

public final class f_2 {

    private f_2() {
    }

    /** Entry point that hands out the builder of view components; B is the component's builder type. */
    public interface a_2<B> {
        B getViewComponentBuilder();
    }
}

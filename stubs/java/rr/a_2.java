// Stand-in: Hilt's internal entry-point interfaces under their shrunk names (the activity entry point of
// DefaultViewModelFactories, merged by R8 with the generated activity injectors), as the app's activity
// component implements them; only the members it overrides.
package rr;

public final class a_2 {

    private a_2() {
    }

    public interface a_3 {
        /** The parameters the default view-model factory of an activity is built from. */
        viewmodel.HiltViewModelUtil.FactoryParams createViewModelFactory();

        void inject2();

        void inject3();

        void inject4();
    }

    /** The fragment-side entry point, as the app's fragment component base implements it; it declares no members the app calls. */
    public interface b_2 {
    }
}

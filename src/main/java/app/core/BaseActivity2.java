/*
 * Declares an abstract type with no members of its own that gathers the app's activity listeners,
 * injectors and entry points together with Hilt's activity component and its entry-point
 * interfaces. Any object of this type can be passed wherever one of those interfaces is expected.
 */
package app.core;

import app.callbacks.ActivityCallbacks;
import com.jalrivan.app.roundtable.DetailsReadyListener;
import com.jalrivan.app.roundtable.JoinRequestListener;
import com.jalrivan.app.roundtable.activities.Injector;
import com.jalrivan.app.roundtable.view.activity.RoundTableInjector;
import com.jalrivan.meet.view.activity.ActivityEntryPoint;
import com.jalrivan.meet.view.activity.ServicesEntryPoint;

public abstract class BaseActivity2 implements ActivityCallbacks,
    JoinRequestListener, DetailsReadyListener, Injector, RoundTableInjector,
    ActivityEntryPoint, ServicesEntryPoint, rr.a_2.a_3,
    dagger.hilt.android.internal.managers.f_2.a_2, dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {

}

package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseActivity;

public abstract class InjectableActivity extends BaseActivity implements tr.b_2 {
    public boolean injected = false;
    public final Object lock = new Object();
    public volatile dagger.hilt.android.internal.managers.a_2 component;

    public InjectableActivity() {
        super();
        // Registered in the constructor so injection runs as soon as the context is available,
        // before the activity's own setup uses it.
        addOnContextAvailableListener(new ActivityInjector(this));
    }

    @Override
    public final Object Z() {
        // Double-checked locking: the volatile field and the lock make sure only one component
        // holder is created, even if several threads make the first call at once.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return component.Z();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return rr.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}

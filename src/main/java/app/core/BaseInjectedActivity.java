package app.core;

/**
 * Combines ApplicationInjector with further injection interfaces and adds no members.
 */
public abstract class BaseInjectedActivity implements ApplicationInjector,
    pr.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, tr.a_2 {

}

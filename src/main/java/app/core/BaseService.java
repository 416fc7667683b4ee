package app.core;

/**
 * Groups the service-level injection interfaces into one type and adds no members.
 */
public abstract class BaseService implements or.a_2,
    dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3, tr.a_2 {

}

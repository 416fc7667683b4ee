/*
 * Keeps only the activity component passed to it. The application and activity-retained components
 * given to the constructor are not stored.
 */
package app.core;

public final class ViewComponentHolder {

    public final ActivityComponentBuilder activityComponent;

    public ViewComponentHolder(
            ApplicationComponent applicationComponent,
            ActivityRetainedComponent activityRetainedComponent,
            ActivityComponentBuilder activityComponentBuilder
    ) {
        this.activityComponent = activityComponentBuilder;
    }

}

package app.core;

/**
 * Holds the application component given by getServiceComponentBuilder.
 */
public final class ServiceComponentBuilder {

    public final ApplicationComponent applicationComponent;

    public ServiceComponentBuilder(
            ApplicationComponent applicationComponent
    ) {
        this.applicationComponent = applicationComponent;
    }

}

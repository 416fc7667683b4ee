/*
 * The root of the dependency graph, created by create from an Android context. The constructor
 * wires seven repository and source providers. Each is a SwitchingProvider with an id from 0 to 6,
 * wrapped in DoubleCheck, so each dependency is built on first use and then reused. The
 * on-boarding repository is the exception and is rebuilt on every request.
 * retainedComponentBuilder starts the chain down to activity-retained, activity and fragment
 * components, all of which hold a reference back to this one.
 */
package app.core;

import com.google.common.collect.ImmutableSet;
import com.jalrivan.meetup.data.repository.impl.LoggerRepositoryImpl;
import com.jalrivan.meetup.data.repository.impl.MeetingRepositoryImpl;
import com.jalrivan.meetup.data.repository.impl.MessagesRepositoryImpl;
import com.jalrivan.meetup.data.repository.impl.RemoteFlowSource;
import com.jalrivan.meetup.data.repository.impl.RoomFlowSource;
import com.prinoria.data.repository.impl.GoRoundTableRepositoryImpl;
import com.prinoria.data.repository.impl.OnBoardingRepositoryImpl;
import com.prinoria.data.repository.impl.RoundTableRepositoryImpl;

import javax.inject.Provider;


import app.httpclient.ApiHttpClientAltProvider;
import app.httpclient.ApiHttpClientProvider;
import app.httpclient.DefaultHttpClientProvider;

import domain.LoggerRepository;
import domain.MeetingRepository;
import repository.MessagesRepository;

import module.AppContextModule;

import app.inapp.parser.InAppParser;

import app.ktor.client.ApiHttpClientProviderAlt;
import app.ktor.client.ClientFactory;

import com.prinoria.domain.repository.GoRoundTableRepository;
import com.prinoria.domain.repository.RoundTableRepository;

import dagger.internal.DoubleCheck;

import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import java.util.Set;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ApplicationComponent extends BaseInjectedActivity {

    /**
     * Refers to this instance; passed to the SwitchingProviders and child builders.
     */
    public final ApplicationComponent self;
    public Provider<LoggerRepository> loggerProvider;
    public Provider<MeetingRepository> meetingProvider;
    public Provider<source.RoomSource> roomProvider;
    public Provider<MessagesRepository> messagesProvider;
    public Provider<source.RemoteSource> notificationProvider;
    public Provider<GoRoundTableRepository> appSettingsProvider;
    public Provider<RoundTableRepository> eventProvider;
    /** Hands out createOnBoardingRepository's repository, a new one on each get. */
    public Provider<OnBoardingRepositoryImpl> onBoardingProvider = () -> createOnBoardingRepository(this);

    public ApplicationComponent(
            AppContextModule applicationModuleParameter,
            com.facebook.react.uimanager.x_2 reactNativeModuleParameter,
            InAppParser inAppParser) {
        this.self = this;
        this.applicationModule = applicationModuleParameter;
        this.reactModule = reactNativeModuleParameter;
        this.contextModule = inAppParser;
        // The ids 0 to 6 must line up with the cases in SwitchingProvider.get. DoubleCheck makes
        // each dependency built once on first get and shared afterwards, including across threads.
        this.loggerProvider = DoubleCheck.provider(
                new SwitchingProvider<>(self, 0)
        );
        this.meetingProvider = DoubleCheck.provider(
                new SwitchingProvider<>(self, 1)
        );
        this.roomProvider = DoubleCheck.provider(
                new SwitchingProvider<>(self, 2)
        );
        this.messagesProvider = DoubleCheck.provider(
                new SwitchingProvider<>(self, 3)
        );
        this.notificationProvider = DoubleCheck.provider(
                new SwitchingProvider<>(self, 4)
        );
        this.appSettingsProvider = DoubleCheck.provider(
                new SwitchingProvider<>(self, 5)
        );
        this.eventProvider = DoubleCheck.provider(
                new SwitchingProvider<>(self, 6)
        );
    }

    @Override
    public final void injectApplication() {
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set: no value is contributed for this flag.
        return ImmutableSet.of();
    }

    @Override
    public final ServiceComponentBuilder retainedComponentBuilder() {
        // A new builder on each call, each over this same application component.
        return new ServiceComponentBuilder(self);
    }

    public static final class SwitchingProvider<T>
            implements Provider<T> {

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Picks what to build from providerId; each case constructs a new object, and reuse
            // comes only from the DoubleCheck wrapper around it.
            switch (providerId) {
                case 0:
                    // Ids 0, 1, 3 and 4 each take their client from ApiHttpClientAltProvider at
                    // the moment they are built.
                    return (T) new LoggerRepositoryImpl(
                            ApiHttpClientAltProvider.INSTANCE.invoke()
                    );

                case 1:
                    return (T) new MeetingRepositoryImpl(
                            ApiHttpClientAltProvider.INSTANCE.invoke()
                    );

                case 2: {
                    // The lazy is created and read at once, so it yields the provider's value
                    // directly. The null check throws before a missing client can reach
                    // RoomFlowSource.
                    HttpClient apiClient = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ApiHttpClientProvider.INSTANCE)
                            .getValue();
                    Preconditions.checkNotNull(apiClient);
                    HttpClient defaultClient = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, DefaultHttpClientProvider.INSTANCE)
                            .getValue();
                    Preconditions.checkNotNull(defaultClient);
                    // The order matters: the API client goes first and the default client second.
                    return
                            (T) new RoomFlowSource(
                                    apiClient,
                                    defaultClient
                            );
                }

                case 3:
                    return
                            (T) new MessagesRepositoryImpl(
                                    ApiHttpClientAltProvider.INSTANCE.invoke()
                            );

                case 4:
                    return
                            (T) new RemoteFlowSource(
                                    ApiHttpClientAltProvider.INSTANCE.invoke()
                            );

                // Id 5 backs appSettingsProvider, so GoRoundTableRepositoryImpl is what
                // GoRoundTableRepository callers receive.
                case 5: {
                    HttpClient actionClient = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ApiHttpClientProviderAlt.INSTANCE)
                            .getValue();
                    Preconditions.checkNotNull(actionClient);
                    return
                            (T) new GoRoundTableRepositoryImpl(
                                    actionClient
                            );
                }

                case 6: {
                    // This is app.ktor.client.ApiHttpClientProvider, a different class from the
                    // imported app.httpclient.ApiHttpClientProvider used for id 2.
                    HttpClient roundTableClient = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, app.ktor.client.ApiHttpClientProvider.INSTANCE)
                            .getValue();
                    Preconditions.checkNotNull(roundTableClient);
                    return
                            (T) new RoundTableRepositoryImpl(
                                    roundTableClient
                            );
                }

                default:
                    // Only an id outside 0 to 6 reaches here, and the error carries that id.
                    throw new AssertionError(this.providerId);
            }
        }

        public final ApplicationComponent component;

        /**
         * Fixed at construction; selects the case in get.
         */
        public final int providerId;

        public SwitchingProvider(
                ApplicationComponent applicationComponent,
                int providerId
        ) {
            this.component = applicationComponent;
            this.providerId = providerId;
        }
    }

    /**
     * ActivityComponentBuilder reads this module's context to find the Application.
     */
    public final AppContextModule applicationModule;
    public final com.facebook.react.uimanager.x_2 reactModule;
    public final InAppParser contextModule;

    /**
     * The component of {@code application}; the React Native module holds no state the
     * component reads, so none is passed.
     */
    public static ApplicationComponent create(android.content.Context application) {
        return new ApplicationComponent(new AppContextModule(application), null, new InAppParser());
    }

    public static OnBoardingRepositoryImpl createOnBoardingRepository(
            ApplicationComponent injectedComponent
    ) {
        // Builds a new client lookup and a new repository on every call, unlike the seven
        // DoubleCheck-backed providers above.
        HttpClient clientFactory = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ClientFactory
                                .INSTANCE
                )
                .getValue();

        // Throws before an on-boarding repository can be made without a client.
        Preconditions.checkNotNull(clientFactory);
        return new OnBoardingRepositoryImpl(
                clientFactory
        );
    }

}

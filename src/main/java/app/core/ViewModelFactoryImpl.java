/*
 * Supplies Hilt's map from view-model class name to a provider, and each provider builds a new
 * view model from the singleton component's providers. The constructor stores the singleton
 * component and creates nine ViewModelSupplier instances, each tagged with an index from 0 to 8.
 * getHiltViewModelMap() keys these suppliers by fully qualified class name, and
 * ViewModelSupplier.get() switches on the index to construct the matching view model and its
 * dependencies. Each index set in initialize() must agree with its switch case, and each map key
 * must agree with the class that case builds.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.jalrivan.meetup.viewmodel.LoggerViewModel;
import com.jalrivan.meetup.viewmodel.MeetingViewModel;
import com.jalrivan.meetup.viewmodel.MessagesViewModel;
import com.jalrivan.meetup.viewmodel.NotificationViewModel;
import com.jalrivan.meetup.viewmodel.RoomViewModel;
import com.jalrivan.meetup.viewmodel.UserViewModel;
import com.prinoria.domain.usecase.CommentUseCase;
import com.prinoria.domain.usecase.InitUseCase;
import com.prinoria.domain.usecase.InteractionUseCase;
import com.prinoria.domain.usecase.JoinUseCase;
import com.prinoria.domain.usecase.MediaUploadUseCase;
import com.prinoria.domain.usecase.NotifyUseCase;
import com.prinoria.domain.usecase.PanelistChatUseCase;
import com.prinoria.domain.usecase.ParticipantUseCase;
import com.prinoria.domain.usecase.RaiseHandUseCase;
import com.prinoria.domain.usecase.RoundTableUseCase;
import com.prinoria.domain.usecase.SingleRtUseCase;
import com.prinoria.domain.usecase.UserProfileUseCase;
import com.prinoria.domain.usecase.WildcardUseCase;
import com.prinoria.viewmodel.RoundTableViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import io.ktor.client.HttpClient;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import resources.ResourceProvider;
import app.core.util.MultiDelegate;
import app.core.util.RoomDelegate;
import dispatch.Preferences;
import dispatch.UserRepository;
import dependencies.RoomDependencies;
import repository.MeetingRepository;
import repository.TranscriptionRepository;
import app.shared.DelegatingHandler;
import network.HttpClientFactory;
import handlers.AppEventHandler;

public final class ViewModelFactoryImpl extends BaseViewModelFactory{
  /**
   * This is the source of every dependency the suppliers pull. It is read each time get() runs,
   * not at construction.
   */
  public final ApplicationComponent singletonComponent;

  public ViewModelSupplier loggerViewModelProvider;

  public ViewModelSupplier meetingViewModelProvider;

  public ViewModelSupplier messagesViewModelProvider;

  public ViewModelSupplier notificationViewModelProvider;

  public ViewModelSupplier roomViewModelProvider;

  /**
   * Two view-model classes share the simple name RoomViewModel, and two share UserViewModel. The
   * second of each pair therefore takes a package-qualified field name.
   */
  public ViewModelSupplier com_prinoria_viewmodel_RoomViewModelProvider;

  public ViewModelSupplier roundTableViewModelProvider;

  public ViewModelSupplier userViewModelProvider;

  public ViewModelSupplier com_prinoria_viewmodel_UserViewModelProvider;

  public ViewModelFactoryImpl(ApplicationComponent singletonComponentParam,
      ActivityRetainedComponent activityRetainedComponentParam) {
    this.singletonComponent = singletonComponentParam;
    // The suppliers only keep a reference to this factory. They read singletonComponent when get()
    // runs, not while they are being created.
    initialize();
  }

  /**
   * Index n here selects case n in ViewModelSupplier.get(); for example, index 6 yields
   * RoundTableViewModel. If one side changes without the other, the map hands out the wrong class
   * under a key.
   */
  private void initialize() {
    this.loggerViewModelProvider = new ViewModelSupplier<LoggerViewModel>(this, 0);
    this.meetingViewModelProvider = new ViewModelSupplier<MeetingViewModel>(this, 1);
    this.messagesViewModelProvider = new ViewModelSupplier<MessagesViewModel>(this, 2);
    this.notificationViewModelProvider = new ViewModelSupplier<NotificationViewModel>(this, 3);
    this.roomViewModelProvider = new ViewModelSupplier<RoomViewModel>(this, 4);
    this.com_prinoria_viewmodel_RoomViewModelProvider = new ViewModelSupplier<com.prinoria.viewmodel.RoomViewModel>(this, 5);
    this.roundTableViewModelProvider = new ViewModelSupplier<RoundTableViewModel>(this, 6);
    this.userViewModelProvider = new ViewModelSupplier<UserViewModel>(this, 7);
    this.com_prinoria_viewmodel_UserViewModelProvider = new ViewModelSupplier<com.prinoria.viewmodel.UserViewModel>(this, 8);
  }

  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // The expected size of 9 matches the nine suppliers. buildOrThrow rejects duplicate keys, so
    // two entries with the same class name would fail rather than one silently replacing the
    // other.
    ImmutableMap.Builder<String, Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(9);
    // The keys are fully qualified class names, which gives both RoomViewModel classes and both
    // UserViewModel classes their own entries.
    builder.put("com.jalrivan.meetup.viewmodel.LoggerViewModel", loggerViewModelProvider);
    builder.put("com.jalrivan.meetup.viewmodel.MeetingViewModel", meetingViewModelProvider);
    builder.put("com.jalrivan.meetup.viewmodel.MessagesViewModel", messagesViewModelProvider);
    builder.put("com.jalrivan.meetup.viewmodel.NotificationViewModel", notificationViewModelProvider);
    builder.put("com.jalrivan.meetup.viewmodel.RoomViewModel", roomViewModelProvider);
    builder.put("com.prinoria.viewmodel.RoomViewModel", com_prinoria_viewmodel_RoomViewModelProvider);
    builder.put("com.prinoria.viewmodel.RoundTableViewModel", roundTableViewModelProvider);
    builder.put("com.jalrivan.meetup.viewmodel.UserViewModel", userViewModelProvider);
    builder.put("com.prinoria.viewmodel.UserViewModel", com_prinoria_viewmodel_UserViewModelProvider);
    return builder.buildOrThrow();
  }

  /**
   * Implements Provider by dispatching on an index instead of having one class per view model. The
   * owner field gives access to the singleton component.
   */
  public static final class ViewModelSupplier<T> implements Provider<T> {
    public final ViewModelFactoryImpl owner;

    public final int index;

    public ViewModelSupplier(ViewModelFactoryImpl ownerParam, int indexParam) {
      this.owner = ownerParam;
      this.index = indexParam;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
      // Every case constructs a new object and nothing is cached here, so two calls return two
      // distinct view models.
      switch (index) {
        case 0 : // com.jalrivan.meetup.viewmodel.LoggerViewModel
        return (T) new LoggerViewModel(new MultiDelegate(owner.singletonComponent.loggerProvider.get()));

        case 1 : // com.jalrivan.meetup.viewmodel.MeetingViewModel
        // Each dependency here wraps its own meetingProvider.get() call, except ResourceProvider,
        // which uses roomProvider. The trailing int differs between instances of the same class: 0
        // and 1 for MeetingRepository, and 2, 0 and 1 for TranscriptionRepository. Because the
        // same class is passed in several positions, the constructor argument order matters.
        return (T) new MeetingViewModel(new MeetingRepository(owner.singletonComponent.meetingProvider.get(), 0), new AppEventHandler(owner.singletonComponent.meetingProvider.get()), new DelegatingHandler(owner.singletonComponent.meetingProvider.get()), new MultiDelegate(owner.singletonComponent.meetingProvider.get()), new TranscriptionRepository(owner.singletonComponent.meetingProvider.get(), 2), new Preferences(owner.singletonComponent.meetingProvider.get()), new TranscriptionRepository(owner.singletonComponent.meetingProvider.get(), 0), new MeetingRepository(owner.singletonComponent.meetingProvider.get(), 1), new TranscriptionRepository(owner.singletonComponent.meetingProvider.get(), 1), new ResourceProvider(owner.singletonComponent.roomProvider.get()));

        case 2 : // com.jalrivan.meetup.viewmodel.MessagesViewModel
        return (T) new MessagesViewModel(new DelegatingHandler(owner.singletonComponent.messagesProvider.get()));

        case 3 : // com.jalrivan.meetup.viewmodel.NotificationViewModel
        return (T) new NotificationViewModel(new AppEventHandler(owner.singletonComponent.notificationProvider.get()));

        case 4 : { // com.jalrivan.meetup.viewmodel.RoomViewModel
          // The context comes from the component's application module. checkNotNull throws
          // NullPointerException if it is null, before any repository is built.
          Context context = owner.singletonComponent.applicationModule.context;
          Preconditions.checkNotNull(context);
          return (T) new RoomViewModel(new RoomDependencies(new com.jalrivan.meetup.data.repository.impl.RoomRepositoryImpl(context)));
        }

        // Follows the same pattern as case 4, but builds the other package's repository and wraps
        // it in RoomDelegate.
        case 5 : { // com.prinoria.viewmodel.RoomViewModel
          Context context = owner.singletonComponent.applicationModule.context;
          Preconditions.checkNotNull(context);
          return (T) new com.prinoria.viewmodel.RoomViewModel(new RoomDelegate(new com.prinoria.data.repository.impl.RoomRepositoryImpl(context)));
        }

        case 6 : { // com.prinoria.viewmodel.RoundTableViewModel
          // The use cases are listed in the order of RoundTableViewModel's constructor parameters.
          // Most take appSettingsProvider, SingleRtUseCase takes eventProvider, and
          // RoundTableUseCase takes both.
          InitUseCase initUseCase = new InitUseCase(owner.singletonComponent.appSettingsProvider.get());
          JoinUseCase joinUseCase = new JoinUseCase(owner.singletonComponent.appSettingsProvider.get());
          SingleRtUseCase singleRtUseCase = new SingleRtUseCase(owner.singletonComponent.eventProvider.get());
          CommentUseCase commentUseCase = new CommentUseCase(owner.singletonComponent.appSettingsProvider.get());
          // NotifyUseCase gets its HTTP client repository from the component's onBoardingProvider,
          // which builds it with the component's static method. The same applies to case 8.
          NotifyUseCase notifyUseCase = new NotifyUseCase(owner.singletonComponent.onBoardingProvider.get());
          RoundTableUseCase roundTableUseCase = new RoundTableUseCase(owner.singletonComponent.appSettingsProvider.get(), owner.singletonComponent.eventProvider.get());
          PanelistChatUseCase panelistChatUseCase = new PanelistChatUseCase(owner.singletonComponent.appSettingsProvider.get());
          InteractionUseCase interactionUseCase = new InteractionUseCase(owner.singletonComponent.appSettingsProvider.get());
          // lazily created shared HTTP client
          HttpClient httpClient = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, HttpClientFactory.INSTANCE).getValue();
          // getValue() is called right away, so the client is obtained while this view model is
          // being built. A null result throws NullPointerException here.
          Preconditions.checkNotNull(httpClient);
          // MediaUploadUseCase is the only use case here that receives the HTTP client, which it
          // gets through MediaRepositoryImpl. The last three use cases are built inline.
          return (T) new RoundTableViewModel(initUseCase, joinUseCase, singleRtUseCase, commentUseCase, notifyUseCase, roundTableUseCase, panelistChatUseCase, interactionUseCase, new MediaUploadUseCase(new com.prinoria.data.repository.impl.MediaRepositoryImpl(httpClient), owner.singletonComponent.appSettingsProvider.get()), new WildcardUseCase(owner.singletonComponent.appSettingsProvider.get()), new ParticipantUseCase(owner.singletonComponent.appSettingsProvider.get()), new RaiseHandUseCase(owner.singletonComponent.appSettingsProvider.get()));
        }

        case 7 : // com.jalrivan.meetup.viewmodel.UserViewModel
        // Uses roomProvider, the same provider that backs ResourceProvider in case 1.
        return (T) new UserViewModel(new UserRepository(owner.singletonComponent.roomProvider.get()));

        case 8 : // com.prinoria.viewmodel.UserViewModel
        return (T) new com.prinoria.viewmodel.UserViewModel(new UserProfileUseCase(owner.singletonComponent.onBoardingProvider.get()));

        // An index outside 0 to 8 means a supplier was created without a matching case, and the
        // error carries that index.
        default: throw new AssertionError(index);
      }
    }
  }
}

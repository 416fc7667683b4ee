/*
 * Bundles what instance-id code needs: the Firebase app, version info, installations service and
 * two value providers. The constructor calls ensureActive on the app before reading its
 * application context. It then builds its own RpcClient from that context, so callers cannot
 * supply the client stored in store.
 */
package app.instanceid;

import firebase.AppInstance;
import heartbeat.HeartbeatSource;
import inject.ValueProvider;
import installations.InstallationsService;
import app.libraries.VersionDescriber;
import rpc.RpcClient;

public final class InstanceIdDependencies {
    public final AppInstance app;

    public final InstallationsService installations;
    public final RpcClient store;
    public final AppVersionInfo appInfo;

    public final ValueProvider<HeartbeatSource> publisher;
    public final ValueProvider<VersionDescriber> heartBeat;

    public InstanceIdDependencies(
            AppInstance firebaseApp,
            AppVersionInfo appInfoParameter,
            ValueProvider<VersionDescriber> heartBeatProvider,
            ValueProvider<HeartbeatSource> publisherProvider,
            InstallationsService installationsParameter
    ) {
        firebaseApp.ensureActive();
        RpcClient tokenStore = new RpcClient(firebaseApp.applicationContext);
        this.app = firebaseApp;
        this.appInfo = appInfoParameter;
        this.store = tokenStore;
        this.heartBeat = heartBeatProvider;
        this.publisher = publisherProvider;
        this.installations = installationsParameter;
    }

}

// Stand-in: Firebase Crashlytics' deferred proxy for the native component (firebase-crashlytics is not in the pom);
// only the member the app's merged code uses: the component, once it is available.
package com.google.firebase.crashlytics.internal

import java.util.concurrent.atomic.AtomicReference

class CrashlyticsNativeComponentDeferredProxy {
    @JvmField val availableNativeComponent = AtomicReference<CrashlyticsNativeComponent?>(null)
}

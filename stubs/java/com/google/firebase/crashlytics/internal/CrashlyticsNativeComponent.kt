// Stand-in: Firebase Crashlytics' native (NDK) component interface (firebase-crashlytics is not in the pom); the app's
// merged code only hands it on.
package com.google.firebase.crashlytics.internal

interface CrashlyticsNativeComponent

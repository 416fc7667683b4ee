// Stand-in: MoEngage's in-app module handler, as the app's module loader instantiates it by class; the app calls no member of it.
package com.moengage.inapp.internal

open class InAppHandlerImpl

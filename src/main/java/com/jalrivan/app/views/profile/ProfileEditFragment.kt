package com.jalrivan.app.views.profile

/** The profile screen under the name the photo-pick result callback (CallbackAdapter2 kind 27) uses. */
typealias ProfileEditFragment = ProfileFragment

package otp

/** The sign-up verification screen's reply listener for a (re)sent code: (activity, isEmail). */
typealias SendOtpListener = app.friends.VerifyResponseListener

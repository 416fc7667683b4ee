package util

import app.util5.AppUtils

/** The app's view helpers (app.util5.AppUtils) under the name the meeting room's click dispatcher imports. */
typealias ViewUtils = AppUtils

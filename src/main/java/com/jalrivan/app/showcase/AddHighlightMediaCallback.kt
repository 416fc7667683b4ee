package com.jalrivan.app.showcase

/** The add-highlight upload's callback: like the add-media upload, it posts the reply on highlightsLiveData and failures on errorLiveData. */
typealias AddHighlightMediaCallback = AddMediaFallbackCallback

package com.jalrivan.app.utils

/** The toast helper under the name the merged dispatchers call it by. */
typealias Toasts = ToastUtils

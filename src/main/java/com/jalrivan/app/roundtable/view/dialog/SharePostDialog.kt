package com.jalrivan.app.roundtable.view.dialog

/** The post dialog (its `post` and `context`), under the name the share dispatcher uses. */
typealias SharePostDialog = PostDialog

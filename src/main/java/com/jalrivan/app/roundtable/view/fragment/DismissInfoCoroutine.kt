package com.jalrivan.app.roundtable.view.fragment

import coroutine.LazyFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DismissInfoCoroutine(
    private val fragment: RoomLandscapeFragment
) {
    suspend operator fun invoke() {
        // After the delay, switch to Main, since views may only be changed there.
        LazyFactory.delay(60000)
        withContext(Dispatchers.Main) {
            DismissInfoUiCoroutine(fragment).invoke()
        }
    }
}

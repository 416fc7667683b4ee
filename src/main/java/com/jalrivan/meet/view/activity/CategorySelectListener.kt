package com.jalrivan.meet.view.activity

import app.state.LoadState
import app.util5.AppUtils

/**
 * The schedule form's attachment picker reports here: a file it rejects (too large, too long)
 * shows the reason; other states change nothing on the form.
 */
class CategorySelectListener(private val activity: ScheduleActivity) : (LoadState<String>) -> Unit {

    override fun invoke(state: LoadState<String>) {
        if (state is LoadState.OnFailed) {
            AppUtils.showToast(activity, state.message)
        }
    }
}

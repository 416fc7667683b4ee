/*
 * Handles two landscape-screen clicks, picked by actionType. 0 toggles the wildcard message list,
 * or shows a toast when there are no wildcard users. Any other value reveals the volume seek bar
 * and starts DisplayVolumeViewJob.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.View
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.jalrivan.app.R
import databinding.FragmentRoomLandscapeBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.util5.AppUtils
import com.jalrivan.app.utils.ToastUtils

class FragmentActionClickListener(
    private val fragment: BroadcastFragment,
    private val binding: FragmentRoomLandscapeBinding,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                if (fragment.wildcardUsers.isEmpty()) {
                    // The toast needs an attached activity; when the fragment is detached, nothing
                    // is shown.
                    fragment.activity?.let { activity ->
                        ToastUtils.showToast(
                            activity,
                            fragment.getString(R.string.brodcast_msg_not_available)
                        )
                    }
                } else {
                    val rv: View = binding.rvLandScapeWildcardMessages
                    if (rv.isVisible) AppUtils.hide(rv) else AppUtils.showIfHidden(rv)
                }
            }
            else -> {
                val seekBar: SeekBar = binding.ivSeekBar
                AppUtils.showIfHidden(seekBar)
                // Launched in the fragment's lifecycleScope on the IO dispatcher, so the job is
                // cancelled when the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    DisplayVolumeViewJob(seekBar).invoke()
                }
            }
        }
    }
}

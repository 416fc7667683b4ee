/*
 * Emits the remaining whole seconds of a RecordingsFragment player once per second until the
 * collecting coroutine is cancelled, and emits nothing if the player is null.
 */
package com.jalrivan.meet.view.fragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PlayerDurationFlowLambda(
    val fragment: RecordingsFragment,
)
{
	suspend operator fun invoke(
		collector: FlowCollector<Int>
	)
	{
		val player = fragment.player ?: return
		
		// Emits the remaining seconds once per second
		do {
			// For example, a duration of 65000 ms at position 3500 ms gives 61.
			collector.emit(((player.duration - player.currentPosition) / 1000).toInt())
			delay(1000)
		}while (true)
		
	}
}

/*
 * Reveals the up-next UI of a RecordingsFragment near the end of playback by collecting the
 * per-second countdown into TimeHandlerCollector. That collector shows the up-next group once at
 * six seconds or fewer and cancels the given scope at zero.
 */
package com.jalrivan.meet.view.fragment

import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.jvm.internal.Ref

class TimeHandlerLambda(
	val fragment: RecordingsFragment
	, val isUpNextIsShowing: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(
		scope: CoroutineScope
	)
	{
		// CONFLATED keeps only the newest count if the collector lags, and flowOn runs the player
		// reads on the main thread.
		flow<Int> { PlayerDurationFlowLambda(fragment)(this) }.buffer(Channel.CONFLATED)
			.flowOn(Dispatchers.Main)
			.collect(TimeHandlerCollector(isUpNextIsShowing, fragment, scope))
	}
	
	class TimeHandlerCollector(
		val isUpNextIsShowing: Ref.BooleanRef
		, val fragment: RecordingsFragment
		, val scope: CoroutineScope
	)
		: FlowCollector<Int>
	{
		override suspend fun emit(value: Int)
		{
			if(value <= 6){
				// The shared flag makes this run once, so later counts at or below 6 do nothing
				// while it stays set.
				if(!isUpNextIsShowing.element){
					isUpNextIsShowing.element = true
					
					fragment.binding?.upNextAnimation?.playAnimation()
					fragment.binding?.upNextGroup?.show()
					
					if(fragment.playlistButton?.tag == 1){
						fragment.performPlaylistClick()
						fragment.binding?.upNextPanel?.show()
					}
				}
			}
			if(value == 0)
			{
				scope.cancel()
			}
		}
	}
}

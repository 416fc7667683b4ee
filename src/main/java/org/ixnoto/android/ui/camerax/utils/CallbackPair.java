/*
 * Holds two Kotlin no-argument callbacks, one for accepting and one for dismissing, fixed at
 * construction.
 */
package org.ixnoto.android.ui.camerax.utils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CallbackPair {
	public final Function0<Unit> onAccept;
	public final Function0<Unit> onDismiss;

	public CallbackPair(Function0<Unit> onAccept,Function0<Unit> onDismiss) {
		this.onAccept=onAccept;
		this.onDismiss=onDismiss;
	}
}

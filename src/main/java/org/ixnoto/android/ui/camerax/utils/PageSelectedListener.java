/*
 * Adapts a ViewPager2 page-change callback to a Kotlin function, passing each newly selected page
 * position to it. Scroll events keep the base class handling.
 */
package org.ixnoto.android.ui.camerax.utils;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PageSelectedListener extends ViewPager2.OnPageChangeCallback {
	public final Function1<Integer, Unit> callback;

	public PageSelectedListener(Function1<Integer, Unit> callback){
		super();
		this.callback=callback;
	}

	@Override
	public final void onPageSelected(int position) {
		this.callback.invoke(position);
	}
}

/*
 * Shows the video capture layout; its outputPath starts empty and this class never sets it.
 */
package org.ixnoto.android.ui.camerax;

import android.os.Bundle;

import com.jalrivan.app.R;

import app.core.BaseActivity;

public final class VideoMainActivity extends BaseActivity {
	public String outputPath="";
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_capt);
	}
}

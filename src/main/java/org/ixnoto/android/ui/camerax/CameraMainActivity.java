package org.ixnoto.android.ui.camerax;

import android.os.Bundle;

import com.jalrivan.app.R;

import app.core.BaseActivity;

/**
 * The camera screen (CameraFragment): returns the photo or video taken as the result's data, with
 * TYPE "IMAGE" or "VIDEO". REQ_TYPE "Camera" allows photos only.
 */
public final class CameraMainActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_main);
	}
}

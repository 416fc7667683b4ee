/*
 * Shows the camera layout and registers this activity as CameraFragment2's static instance, then
 * adds a new CameraFragment2 to the container only on a first creation.
 */
package org.ixnoto.android.camera;

import android.os.Bundle;

import com.jalrivan.app.R;

import app.core.BaseActivity;

import cameraview.CameraFragment2;

public class CameraActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		// Set before any fragment is added, and again whenever the activity is recreated.
		CameraFragment2.instance=this;
		// Add the fragment only when not restoring saved state
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(R.id.container, new CameraFragment2())
					.commit();
		}
	}

}

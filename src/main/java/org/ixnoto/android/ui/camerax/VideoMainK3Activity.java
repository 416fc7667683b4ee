package org.ixnoto.android.ui.camerax;

import android.content.Intent;
import android.os.Bundle;

import com.jalrivan.app.R;

import app.core.BaseActivity;

public final class VideoMainK3Activity extends BaseActivity {

	public String outputPath="";

	@Override
	public final void onBackPressed() {
		// Back returns result code -1 (RESULT_OK) with TYPE set to Cancel. Callers must read the
		// extra to tell a cancel from a capture.
		Intent intent=new Intent();
		intent.putExtra("TYPE","Cancel");
		setResult(-1,intent);
		finish();
		super.onBackPressed();
	}

	/** Leaves the camera for the gallery: no data, TYPE Gallery, so the caller opens its picker. */
	public final void proceedRequest() {
		Intent intent=new Intent();
		intent.putExtra("TYPE","Gallery");
		setResult(-1,intent);
		finish();
	}

	/** Closes the camera the way back does: no data, TYPE Cancel. */
	public final void closeCamera() {
		Intent intent=new Intent();
		intent.putExtra("TYPE","Cancel");
		setResult(-1,intent);
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_capt_k3);
	}

}

// Stand-in for uCrop (com.github.yalantis:ucrop), not served by the registry: only the members the app calls.
package com.yalantis.ucrop;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import java.util.ArrayList;
import java.util.List;

/** The crop screen: shows the input image in a crop view. */
public class UCropActivity extends AppCompatActivity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";

    private GestureCropImageView gestureCropImageView;
    private final List<ViewGroup> cropAspectRatioViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureCropImageView = new GestureCropImageView(this);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        if (input != null) {
            gestureCropImageView.setImageURI(input);
        }
        setContentView(gestureCropImageView);
    }

    public GestureCropImageView getGestureCropImageView() {
        return gestureCropImageView;
    }

    /** The aspect ratio cells; the one tapped is selected, the others not. */
    public List<ViewGroup> getCropAspectRatioViews() {
        return cropAspectRatioViews;
    }
}

/*
 * Keeps the crop activity so it can act as an hr.a_2 implementation.
 */
package app.crop;

import com.yalantis.ucrop.UCropActivity;

public final class CropViewListener implements hr.a_2 {

    public final UCropActivity activity;

    public CropViewListener(UCropActivity activity) {
        this.activity = activity;
    }
}

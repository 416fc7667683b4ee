// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.MainVideoContainerSetting (no registry
// serves the SDK): how the main video tile is fitted and where its name label sits.
package com.beldetro.pro.rtc.model;

import android.os.Bundle;

public class MainVideoContainerSetting {
    private final String videoFit;
    private final String nameLabelPosition;
    private final boolean nameLabelVisible;

    public MainVideoContainerSetting(String videoFit, String nameLabelPosition, boolean nameLabelVisible) {
        this.videoFit = videoFit;
        this.nameLabelPosition = nameLabelPosition;
        this.nameLabelVisible = nameLabelVisible;
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("videoFit", videoFit);
        bundle.putString("nameLabelPosition", nameLabelPosition);
        bundle.putBoolean("nameLabelVisible", nameLabelVisible);
        return bundle;
    }
}

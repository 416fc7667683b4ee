// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.AudioMode (no registry serves the SDK):
// one audio output of a call (speaker, earpiece, headphones, bluetooth) and whether it is on.
package com.beldetro.pro.rtc.model;

public class AudioMode {
    private final String mode;
    private final boolean selected;

    public AudioMode(String mode, boolean selected) {
        this.mode = mode;
        this.selected = selected;
    }

    public String getMode() {
        return mode;
    }

    public boolean isSelected() {
        return selected;
    }
}

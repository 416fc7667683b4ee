package com.jalrivan.app.chipview;

/**
 * One chip of a ChipView: the text it shows. Gson writes and reads it through mName.
 */
public class Chip {
    private final String mName;

    public Chip(String name) {
        this.mName = name;
    }

    public String getText() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}

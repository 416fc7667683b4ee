package com.jalrivan.app.chipview;

/** A tag chip: shows the tag as given. */
public class Chip3 extends Chip2 {
    public Chip3(String tag) {
        super(tag);
    }
}

package com.jalrivan.app.chipview;

/** A chip made from a tag or a category name. */
public class Chip2 extends Chip {
    public Chip2(String name) {
        super(name);
    }
}

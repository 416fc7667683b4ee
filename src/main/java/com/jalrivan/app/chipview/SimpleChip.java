package com.jalrivan.app.chipview;

/** A chip for a user: shows the name and keeps the user's id. */
public class SimpleChip extends Chip {
    private final String id;

    public SimpleChip(String id, String name) {
        super(name);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

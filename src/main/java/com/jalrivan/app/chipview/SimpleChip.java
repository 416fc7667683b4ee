package com.jalrivan.app.chipview;

/** A chip for a user: shows the name and keeps the username. */
public class SimpleChip extends Chip {
    private final String username;

    public SimpleChip(String username, String name) {
        super(name);
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}

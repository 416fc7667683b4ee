package com.beldetro.pro.uikit.ui_components.shared.comet_chat_reaction.model;

/**
 * An emoji reaction: its name and the emoji itself.
 */
public class Reaction {
    private final String name;
    private final String code;

    public Reaction(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

// Stand-in for AutoLinkTextView (com.github.armcha:AutoLinkTextView, not served by the registry):
// the kinds of links an AutoLinkTextView finds; toString() gives the mode's name ("Mention", ...).
package com.luseen.autolinklibrary;

public enum AutoLinkMode {
    MODE_HASHTAG("Hashtag"),
    MODE_MENTION("Mention"),
    MODE_URL("Url"),
    MODE_CUSTOM("Custom");

    private final String name;

    AutoLinkMode(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.jalrivan.app.views.dynamicViews;

import java.util.List;

/** Finds the web addresses in a text, in order (the same matching as PostTextViewHolder.extractUrls). */
public final class UrlExtractor {
    private UrlExtractor() {
    }

    public static List<String> extractUrls(String text) {
        return PostTextViewHolder.extractUrls(text);
    }
}

package languagedata;

import java.util.ArrayList;

/** A group of languages shown together as one row of tags on the edit-profile screen. */
public class LanguageGroup {
    public ArrayList<LanguageItem> items = new ArrayList<>();
}

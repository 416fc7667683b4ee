package languagedata;

/**
 * One language the user can pick on the edit-profile screen (its name as the server lists it),
 * and whether the user has it picked.
 */
public class LanguageItem {
    private String name;
    public boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

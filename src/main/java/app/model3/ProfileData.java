package app.model3;

/**
 * Holds five plain strings, all null until assigned.
 */
public final class ProfileData {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String fifthValue;
}

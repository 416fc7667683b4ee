package app.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a user's interest list (UserAccount.interestData): it wraps the interest category.
 * Some callers name it interestCategory; that is the same value.
 */
public class UserSummary {

    @SerializedName("interest")
    public UserInterest interest;

    public UserInterest getInterestCategory() {
        return interest;
    }

    public void setInterestCategory(UserInterest interestCategory) {
        this.interest = interestCategory;
    }
}

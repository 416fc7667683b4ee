/*
 * Holds the account data that Gson reads from and writes to JSON, with one field per key and
 * getters and setters that store and return values as given, with no checks or conversions. A key
 * missing from the JSON leaves its field at the Java default: objects and lists come back null,
 * booleans false and ints 0. Changing an @SerializedName string changes the key that is read and
 * written, so JSON saved under the old key no longer fills that field. Except getOrgMode, no
 * method reads a field other than its own, so each setter changes exactly one value.
 */
package com.jalrivan.app.api.login;

import app.model7.ProductWalkthrough;
import app.social.model.UserSummary;
import com.google.gson.annotations.SerializedName;
import com.jalrivan.app.api.EmptyApiMarker;
import com.jalrivan.app.api.TrendItem;

import java.util.List;

/**
 * The signed-in user's account as the login and profile APIs return it. It is persisted as JSON
 * under KEY_USER_MODEL (PrefsHelper), so every field carries its JSON key. id, name and username
 * come from TrendItem. newUser marks a guest account; pflag is set once the user has a password.
 */
public class UserAccount extends TrendItem implements EmptyApiMarker {

    /**
     * Public as well as behind isNewUser and setNewUser, so it can also be written directly;
     * whichever way it is set, getOrgMode returns the new value too.
     */
    @SerializedName("new_user")
    public boolean newUser;
    /**
     * This class has no getter or setter for it, so it is read and written as a field.
     */
    @SerializedName("active")
    public boolean active;
    /**
     * Read only through isPflag; each fresh JSON read sets it from the reply, and it stays false
     * when the key is absent.
     */
    @SerializedName("pflag")
    private boolean pflag;
    /** Whether the user may not report content. JSON key "is_report_disabled" is a guess (no reply sample names it). */
    @SerializedName("is_report_disabled")
    private boolean reportDisabled;

    /**
     * Whether searches go as a guest: the people search sends it as its X-API-Anonymous header
     * (SearchViewModel.search's second argument). It is {@link #newUser}, the app's guest flag.
     */
    public boolean getOrgMode() {
        return newUser;
    }

    /**
     * reportDisabled has no setter, so its value comes only from JSON and is false when the key is
     * absent.
     */
    public boolean isReportDisabled() {
        return reportDisabled;
    }

    @SerializedName("is_organization")
    private boolean isOrganization;
    @SerializedName("is_profile_created")
    private boolean isProfileCreated;
    @SerializedName("badge_type")
    private String badgeType;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("email")
    private String email;
    @SerializedName("yapp_user")
    private boolean yappUser;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * Both verification fields keep the JSON number instead of a boolean; the class does no
     * mapping, so callers compare the int themselves.
     */
    @SerializedName("is_email_verified")
    private int isEmailVerified;
    @SerializedName("is_phone_number_verified")
    private int isPhoneNumberVerified;
    /**
     * Both invitation counts are strings, unlike maxEarnInviteCount which is an int, so any
     * arithmetic on them needs a parse by the caller, and Integer.parseInt throws on null or
     * non-digit text.
     */
    @SerializedName("max_invitation_count")
    private String maxInvitationCount;
    @SerializedName("invitation_count")
    private String invitationCount;
    @SerializedName("added_by_name")
    private String addedByName;
    @SerializedName("is_invited")
    private int isInvited;
    @SerializedName("max_earn_invite_count")
    private int maxEarnInviteCount;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    /**
     * Age is stored apart from dateOfBirth; neither setter updates the other, so after setting
     * only one of them they can disagree.
     */
    @SerializedName("age")
    private String age;
    /**
     * token, access and refresh are three independent strings; setting one leaves the other two as
     * they were.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("access")
    private String access;
    @SerializedName("refresh")
    private String refresh;
    @SerializedName("expert_flag")
    private int expertFlag;
    @SerializedName("sex")
    private String sex;
    @SerializedName("one_liner")
    private String oneLiner;
    @SerializedName("location")
    private String location;
    @SerializedName("followers")
    private String followers;
    @SerializedName("following")
    private String following;
    /**
     * The list fields stay null when the reply lacks their key, and their getters and setters pass
     * the list itself, so a caller that edits a returned or supplied list edits this account.
     */
    @SerializedName("website_info")
    private List<String> websiteInfo;
    @SerializedName("interest")
    private List<UserSummary> interestData;
    @SerializedName("preferred_language")
    private List<String> preferredLanguage;
    /**
     * Null when absent; like the lists, the getter returns the held object itself, not a copy.
     */
    @SerializedName("product_walkthrough")
    private ProductWalkthrough productWalkthrough;
    @SerializedName("deactivation_info")
    private DeactivationInfo deactivationInfo;

    /**
     * Gson can build the object through this no-argument constructor before filling the fields;
     * since it sets nothing, unfilled fields keep null, false or 0.
     */
    public UserAccount() {
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isPflag() {
        return pflag;
    }

    /** Marks that the user now has a password of their own. */
    public void setPflag() {
        // Takes no argument and can only raise the flag; once it is true in this object, nothing
        // in the class sets it back to false.
        this.pflag = true;
    }

    public boolean isOrganization() {
        return isOrganization;
    }

    public void setOrganization(boolean organization) {
        this.isOrganization = organization;
    }

    public boolean isProfileCreated() {
        return isProfileCreated;
    }

    public void setProfileCreated(boolean profileCreated) {
        this.isProfileCreated = profileCreated;
    }

    public String getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(String badgeType) {
        this.badgeType = badgeType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEmail() {
        return email;
    }

    public boolean getYappUser() {
        return yappUser;
    }

    public void setYappUser(boolean yappUser) {
        this.yappUser = yappUser;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(int isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public int getIsPhoneNumberVerified() {
        return isPhoneNumberVerified;
    }

    public void setIsPhoneNumberVerified(int isPhoneNumberVerified) {
        this.isPhoneNumberVerified = isPhoneNumberVerified;
    }

    public String getMaxInvitationCount() {
        return maxInvitationCount;
    }

    public void setMaxInvitationCount(String maxInvitationCount) {
        this.maxInvitationCount = maxInvitationCount;
    }

    public String getInvitationCount() {
        return invitationCount;
    }

    public void setInvitationCount(String invitationCount) {
        this.invitationCount = invitationCount;
    }

    public String getAddedByName() {
        return addedByName;
    }

    public void setAddedByName(String addedByName) {
        this.addedByName = addedByName;
    }

    public int getIsInvited() {
        return isInvited;
    }

    public void setIsInvited(int isInvited) {
        this.isInvited = isInvited;
    }

    public int getMaxEarnInviteCount() {
        return maxEarnInviteCount;
    }

    public void setMaxEarnInviteCount(int maxEarnInviteCount) {
        this.maxEarnInviteCount = maxEarnInviteCount;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public int getExpertFlag() {
        return expertFlag;
    }

    public void setExpertFlag(int expertFlag) {
        this.expertFlag = expertFlag;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOneLiner() {
        return oneLiner;
    }

    public void setOneLiner(String oneLiner) {
        this.oneLiner = oneLiner;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public List<String> getWebsiteInfo() {
        return websiteInfo;
    }

    public void setWebsiteInfo(List<String> websiteInfo) {
        this.websiteInfo = websiteInfo;
    }

    public List<UserSummary> getInterestData() {
        return interestData;
    }

    public void setInterestData(List<UserSummary> interestData) {
        this.interestData = interestData;
    }

    public List<String> getPreferredLanguage() {
        return preferredLanguage;
    }

    public void setPreferredLanguage(List<String> preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public ProductWalkthrough getProductWalkthrough() {
        return productWalkthrough;
    }

    public void setProductWalkthrough(ProductWalkthrough productWalkthrough) {
        this.productWalkthrough = productWalkthrough;
    }

    public DeactivationInfo getDeactivationInfo() {
        return deactivationInfo;
    }

    public void setDeactivationInfo(DeactivationInfo deactivationInfo) {
        this.deactivationInfo = deactivationInfo;
    }
}

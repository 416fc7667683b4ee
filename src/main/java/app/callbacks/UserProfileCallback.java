/*
 * Fills the dashboard's user model from the self-profile response and saves it to preferences.
 * Profile fields are copied directly and counts are turned into strings. The nested interest
 * categories are rebuilt as UserSummary items, each holding a UserInterest with its subcategory
 * names. Code 281 on a successful response, or 502 on an unsuccessful one, triggers the
 * maintenance check.
 */
package app.callbacks;

import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.utils.PrefsHelper;
import app.model7.SelfProfileData;
import app.model7.SelfProfileResponse;
import app.social.model.SubCategoryItem;
import app.social.model.UserInterest;
import app.social.model.UserSummary;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class UserProfileCallback implements Callback<SelfProfileResponse> {
    public final DashboardActivity activity;

    public UserProfileCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<SelfProfileResponse> call, Response<SelfProfileResponse> response) {
        DashboardActivity dashboardActivity = this.activity;
        // Only a successful response with a body, code 200 and non-null data updates the model.
        // Other successful codes, apart from 281, are ignored.
        if (response.isSuccessful() && response.body() != null) {
            if (response.code() == 200) {
                SelfProfileData responseBody = response.body().getData();
                if (responseBody != null) {
                    // Any exception while copying, such as a null date of birth or interest list,
                    // is printed and the model is not saved. Fields set before the failure stay
                    // changed in memory.
                    try {
                        dashboardActivity.userModel.setWebsiteInfo(responseBody.getWebsite());
                        dashboardActivity.userModel.setLocation(responseBody.getLocation());
                        dashboardActivity.userModel.setOneLiner(responseBody.getOneLiner());
                        if (!responseBody.getDateOfBirth().isEmpty()) {
                            dashboardActivity.userModel.setDateOfBirth(responseBody.getDateOfBirth());
                        } else {
                            dashboardActivity.userModel.setDateOfBirth("");
                        }
                        // Counts are stored as strings by concatenating with an empty string, so
                        // 12 followers becomes "12".
                        dashboardActivity.userModel.setFollowers(responseBody.getFollowers() + "");
                        dashboardActivity.userModel.setFollowing(responseBody.getFollowing() + "");
                        dashboardActivity.userModel.setSex(responseBody.getSex());
                        ArrayList<UserSummary> interests = new ArrayList<>();
                        ArrayList<SubCategoryItem> subCategoryModels;
                        int i;
                        int i2;
                        // Example: an interest with two subcategories yields one UserSummary whose
                        // UserInterest has the category name and two SubCategoryItems, kept in
                        // response order.
                        for (i = 0; i < responseBody.getInterest().size(); i++) {
                            UserSummary interestData = new UserSummary();
                            UserInterest userInterests = new UserInterest();
                            userInterests.categoryName = (responseBody.getInterest().get(i).getCategoryName());
                            // A new list for each category keeps subcategories from different
                            // categories apart.
                            subCategoryModels = new ArrayList<>();
                            for (i2 = 0; i2 < responseBody.getInterest().get(i).getSubCategory().size(); i2++) {
                                SubCategoryItem subCategoryModelItem = new SubCategoryItem();
                                subCategoryModelItem.name = (responseBody.getInterest().get(i).getSubCategory().get(i2).getSubCategoryName());
                                subCategoryModels.add(subCategoryModelItem);
                            }
                            userInterests.subCategories = (subCategoryModels);
                            interestData.interest = (userInterests);
                            interests.add(interestData);
                        }
                        // The rebuilt list is handed to the model in one call, after every
                        // category has been processed.
                        dashboardActivity.userModel.setInterestData(interests);

                        // The model is marked active and saved only after every field has been
                        // copied without error.
                        dashboardActivity.userModel.active = true;
                        PrefsHelper.putObject("KEY_USER_MODEL", dashboardActivity.userModel);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                }
            } else if (response.code() == 281) {
                dashboardActivity.fetchMaintenanceData();
            }
        } else if (response.code() == 502) {
            dashboardActivity.fetchMaintenanceData();
        }
    }

    /**
     * A failure leaves the user model and the screen unchanged.
     */
    @Override
    public final void onFailure(Call<SelfProfileResponse> call, Throwable t) {

    }
}

package app.social.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One interest category of a user and the subcategories chosen in it.
 */
public class UserInterest {

    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("sub_category")
    public List<SubCategoryItem> subCategories;
}

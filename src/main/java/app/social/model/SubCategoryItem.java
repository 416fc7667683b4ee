package app.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * One chosen interest subcategory, by name.
 */
public class SubCategoryItem {

    @SerializedName("sub_category_name")
    public String name;
}

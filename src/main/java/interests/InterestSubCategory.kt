package interests

/** One sub-category the user picked within an interest category. */
typealias InterestSubCategory = app.social.model.SubCategoryItem

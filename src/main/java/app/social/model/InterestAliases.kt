package app.social.model

/** The interest category of a user under the name the profile editor uses. */
typealias InterestCategory = UserInterest

/** An interest subcategory under the name the profile editor uses. */
typealias SubCategory = SubCategoryItem

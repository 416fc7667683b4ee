package models

/** One interest category row of the profile editor: the profile editor's InterestItem, built by the interest list task. */
typealias InterestCategoryModel = profiledata.InterestItem

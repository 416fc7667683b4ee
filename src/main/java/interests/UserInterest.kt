package interests

import app.social.model.UserSummary

/** One entry of the user's interest list (UserAccount.interestData). */
typealias UserInterest = UserSummary

/** The interest category the entry wraps. */
val UserSummary.category get() = interest

/** The category's name. */
val app.social.model.UserInterest.name: String? get() = categoryName

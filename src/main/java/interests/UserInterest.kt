package interests

import app.social.model.UserSummary

/** One entry of the user's interest list (UserAccount.interestData). */
typealias UserInterest = UserSummary

/** The interest category the entry wraps. */
val UserSummary.category get() = interest

package adapters

/** The profile editor's interest list adapter. */
typealias InterestAdapter = app.language.ProfileDetailAdapter

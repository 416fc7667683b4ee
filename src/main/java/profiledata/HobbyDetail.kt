package profiledata

/** One selectable option of a profile detail row (a hobby, a language...); [selected] is the user's choice. */
data class HobbyDetail(
    var name: String? = null,
    var selected: Boolean? = null
)

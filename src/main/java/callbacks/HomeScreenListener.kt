package callbacks

/** Implemented by the activity hosting the home feed, so the feed can set the toolbar's title. */
interface HomeScreenListener {
    fun updateToolbar(type: String, title: String)
}

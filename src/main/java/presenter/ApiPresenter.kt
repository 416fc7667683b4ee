package presenter

/** A presenter whose [view] shows a loading indicator while its request runs. */
class ApiPresenter(@JvmField val view: LoadingView) {
    /** Shows or hides the loading indicator. */
    fun interface LoadingView {
        fun setLoadingIndicator(active: Boolean)
    }
}

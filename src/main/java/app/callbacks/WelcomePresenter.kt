package app.callbacks

import app.core.BasePresenter

/** Presenter of the welcome screen; it registers itself with its view when built. */
class WelcomePresenter(val view: WelcomeView) : BasePresenter {
    init {
        view.setPresenter(this)
    }
}

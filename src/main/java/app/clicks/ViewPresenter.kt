/*
 * On construction, hands itself to its view through setPresenter.
 */
package app.clicks

import app.core.BasePresenter

class ViewPresenter(
        val view: ViewPresenterView) : BasePresenter {
    init {
        this.view.setPresenter(this)
    }
}

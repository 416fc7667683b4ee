/*
 * Registers itself with its view on construction, giving the view a back-reference.
 */
package app.clicks

import app.core.BasePresenter

class MenuPresenter(
        val view: MenuView) : BasePresenter {
    init {
        this.view.setPresenter(this)
    }
}

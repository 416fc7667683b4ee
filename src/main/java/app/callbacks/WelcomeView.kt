package app.callbacks

import app.core.BasePresenter
import app.core.MvpView

/** The welcome screen as its presenter sees it. */
interface WelcomeView : MvpView<BasePresenter>

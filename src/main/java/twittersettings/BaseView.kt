package twittersettings

import app.clicks.ViewPresenterView

/** The Twitter settings screen as its presenter sees it. */
interface BaseView : ViewPresenterView

package mvp

import app.clicks.MenuView

/** The muted-words screen as its presenter sees it. */
interface MutedWordsView : MenuView

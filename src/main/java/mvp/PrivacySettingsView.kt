package mvp

import app.clicks.ViewPresenterView

/** The privacy settings screen as its presenter sees it. */
interface PrivacySettingsView : ViewPresenterView

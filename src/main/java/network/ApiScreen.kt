package network

import app.core.BaseActivity

/** The screen a request result is handed back to (ListUpdateTask's friends-invite and profile-edit screens). */
typealias ApiScreen = BaseActivity

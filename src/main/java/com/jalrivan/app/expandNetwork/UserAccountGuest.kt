package com.jalrivan.app.expandNetwork

import com.jalrivan.app.api.login.UserAccount

/** A guest (not yet registered) account: the round-table handlers call it anonymous. */
internal val UserAccount.isAnonymous: Boolean get() = newUser

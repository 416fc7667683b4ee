package com.jalrivan.app.api.login

/** The persisted user (KEY_USER_MODEL) under the name some screens use for it. */
typealias UserModel = UserAccount

package app.roundtable.ui

import app.model4.Speaker2

// The speaker list reads Speaker2 through these getters; a missing type or username reads as "".

fun Speaker2.gettype(): String = type.orEmpty()
fun Speaker2.getuserName(): String = username.orEmpty()
fun Speaker2.getuserType(): String? = userType
fun Speaker2.gethas_confirmed(): Int? = has_confirmed

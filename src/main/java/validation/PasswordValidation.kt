package validation

/** A password is accepted when it is at least 8 characters long (R.string.password_validation_error). */
fun String.isValidPassword(): Boolean = length >= 8

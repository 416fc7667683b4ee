package app.locale

/** Told which language the user picked in a language list. */
interface LanguageSelectListener {
    /** [language] is the name as shown, which may be a native name such as "हिंदी". */
    fun onLanguageSelected(language: String)
}

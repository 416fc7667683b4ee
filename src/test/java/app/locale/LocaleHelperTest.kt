/*
 * Checks the display-language path from start to finish. A native language name maps to a code,
 * `setLocale` stores that locale for the application, and `getLocale` and `applyPersistedLocale`
 * both read it back. The second test expects the stored choice to win over a later system locale
 * change once the application handles `onConfigurationChanged`. The JVM-wide default locale is
 * captured before each test and restored after it, so neither test leaks its locale into the
 * other.
 */
package app.locale

import android.content.res.Configuration
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** Changing the display language: a picked native name becomes the saved locale the screens apply. */
@RunWith(RobolectricTestRunner::class)
class LocaleHelperTest {

    /**
     * Captured when the test instance is built, before the test body changes the JVM-wide default.
     */
    private val before = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(before)

    @Test
    fun pickedLanguageIsSavedAndApplied() {
        val app = RuntimeEnvironment.getApplication()
        val code = LocaleHelper.getLanguageCode("मराठी", true)
        assertEquals("mr", code)
        // A language name spelled in Latin letters is expected to yield "en" here, not its own
        // code.
        assertEquals("en", LocaleHelper.getLanguageCode("Hindi", true))

        LocaleHelper.setLocale(app, Locale(code))

        assertEquals(Locale("mr"), LocaleHelper.getLocale(app))
        assertEquals(Locale("mr"), LocaleHelper.applyPersistedLocale(app).resources.configuration.locales[0])
        // Expects "mr" to sit at index 3 of the helper's language ordering.
        assertEquals(3, LocaleHelper.getLanguageIndex(code))
    }

    @Test
    fun systemLanguageChangeKeepsPickedLanguage() {
        val app = RuntimeEnvironment.getApplication()
        LocaleHelper.setLocale(app, Locale("mr"))
        // The system switches to Tamil: it resets the default, then tells the application.
        Locale.setDefault(Locale("ta"))
        // Copies the current configuration so that only the locale differs from it.
        app.onConfigurationChanged(Configuration(app.resources.configuration).apply { setLocale(Locale("ta")) })

        // Expects the application to put the picked locale back as the default after the change.
        assertEquals(Locale("mr"), Locale.getDefault())
    }
}

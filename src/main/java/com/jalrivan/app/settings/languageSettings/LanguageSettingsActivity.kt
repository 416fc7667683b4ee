/*
 * Shows a screen for picking the app language from four radio-button rows, with an update button.
 * onCreate reads the saved code from the default SharedPreferences and checks the matching radio.
 * It then wires each row: three rows get listener objects built from this activity and a number,
 * and the fourth gets an inline lambda that writes language and checks only its own radio. The
 * update button receives the saved code read at startup, and the toolbar's home arrow leaves the
 * screen like the back key.
 */
package com.jalrivan.app.settings.languageSettings

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar

import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.DispatchingClickListener

import app.core.BaseActivity
import app.locale.LocaleHelper
import app.feed.ClickDispatcher

class LanguageSettingsActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * Holds the picked code and stays empty until a row is clicked, since onCreate never copies
     * the saved value into it.
     */
    var language: String = ""
    /** The picked language's code, under the name the radio buttons' click handlers set it. */
    var selectedLanguage: String
        get() = language
        set(value) { language = value }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_settings)

        // Initialize the toolbar
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_backarrow)
        // The !! calls rely on setSupportActionBar above having installed an action bar; without
        // one they throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.show()
        this.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.language)

        // Initialize SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // This local shadows the selectedLanguage property, so below that name means the saved
        // string, or "en" when the key is absent, not the property.
        val selectedLanguage = preferences.getString("Locale.Helper.Selected.Language", "en")

        // Set the correct radio button based on the saved language
        when (selectedLanguage) {
            // Compared in order against the codes of supported languages 0, 1 and 2; any other
            // value falls through to the Marathi radio.
            LocaleHelper.getLanguageCode(LocaleHelper.getSupportedLanguages()[0],false) -> this.findViewById<RadioButton>(R.id.radioButtonEnglish).isChecked = true
            LocaleHelper.getLanguageCode(LocaleHelper.getSupportedLanguages()[1],false) -> this.findViewById<RadioButton>(R.id.radioButtonHindi).isChecked = true
            LocaleHelper.getLanguageCode(LocaleHelper.getSupportedLanguages()[2],false) -> this.findViewById<RadioButton>(R.id.radioButtonTamil).isChecked = true
            else -> this.findViewById<RadioButton>(R.id.radioButtonMarathi).isChecked = true
        }

        // Set click listeners for each language option
        this.findViewById<LinearLayoutCompat>(R.id.linearLayoutCompatEnglish).setOnClickListener(ClickDispatcher(this, 5))

        this.findViewById<LinearLayoutCompat>(R.id.linearLayoutCompatHindi).setOnClickListener(ClickRouter(this, 8))

        this.findViewById<LinearLayoutCompat>(R.id.linearLayoutCompatTamil).setOnClickListener(ClickActionDispatcher(this, 11))

        this.findViewById<LinearLayoutCompat>(R.id.linearLayoutCompatMarathi).setOnClickListener {
            // Uses the fourth supported code, the index the when above leaves to the Marathi
            // radio; the other three radios are cleared by hand so only this one ends up checked.
            language = LocaleHelper.getLanguageCode(LocaleHelper.getSupportedLanguages()[3], false)
            findViewById<RadioButton>(R.id.radioButtonEnglish).isChecked = false
            findViewById<RadioButton>(R.id.radioButtonHindi).isChecked = false
            findViewById<RadioButton>(R.id.radioButtonTamil).isChecked = false
            findViewById<RadioButton>(R.id.radioButtonMarathi).isChecked = true
        }

        // Update button functionality
        this.findViewById<Button>(R.id.btn_update).setOnClickListener(DispatchingClickListener(selectedLanguage, 12, this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow set in onCreate performs a back press and reports the item as handled;
            // other items get the default handling.
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}

package com.jalrivan.app.roundtable

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.core.BaseActivity
import com.jalrivan.app.R

/**
 * Explains the nature screen's "anonymous" option. Closing it with the button hands RESULT_OK back
 * to the nature screen, which opened it for result.
 */
class InfoAnonymous : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_anonymous)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<Button>(R.id.info_anonymous_ok).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}

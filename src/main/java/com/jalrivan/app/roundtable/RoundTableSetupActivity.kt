package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.BaseActivity
import com.jalrivan.app.R
import org.json.JSONObject

/**
 * The step after the media upload: shows the round table's name and, on "Continue", opens the
 * review screen (DetailsRTActivity) with the form ("jobjsend1", with "roundtable_id" set when one was
 * handed over) and the edit flag ("editApicall") when there is one.
 */
class RoundTableSetupActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_round_table_setup)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { finish() }

        val form = JSONObject(intent.getStringExtra("jobjsend1") ?: "{}")
        val roundTableId = intent.getStringExtra("roundtable_id").orEmpty()
        if (roundTableId.isNotEmpty()) {
            form.put("roundtable_id", roundTableId)
        }
        val editApi = intent.getStringExtra("editApicall").orEmpty()
        findViewById<TextView>(R.id.round_table_setup_name).text = form.optString("name")
        findViewById<Button>(R.id.round_table_setup_continue).setOnClickListener {
            val next = Intent(this, DetailsRTActivity::class.java)
            next.putExtra("jobjsend", form.toString())
            if (editApi.isNotEmpty()) {
                next.putExtra("editApicall", editApi)
            }
            startActivity(next)
        }
    }
}

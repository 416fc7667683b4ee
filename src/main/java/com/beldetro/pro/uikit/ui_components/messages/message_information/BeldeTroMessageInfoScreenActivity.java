/*
 * Shows a message's text, sender and sent time from the intent's extras, under a toolbar whose
 * back arrow leaves the screen.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_information;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetro.pro.uikit.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * A message's details. Extras: "text", "sender" (their name), "sentAt" (seconds since 1970).
 */
public class BeldeTroMessageInfoScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_message_info);
        MaterialToolbar toolbar = findViewById(R.id.message_info_toolbar);
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        ((TextView) findViewById(R.id.tv_info_text)).setText(getIntent().getStringExtra("text"));
        ((TextView) findViewById(R.id.tv_info_sender)).setText(getIntent().getStringExtra("sender"));
        // Seconds are multiplied by 1000 below because DateFormat.format takes milliseconds, so 90
        // becomes 90000; a missing extra reads as 0.
        long sentAt = getIntent().getLongExtra("sentAt", 0);
        ((TextView) findViewById(R.id.tv_info_sent_at)).setText(getString(R.string.message_sent_at,
                DateFormat.format("dd MMM yyyy, hh:mm a", sentAt * 1000)));
    }

    public void onToolbarNavigationClick(View view) {
        onBackPressed();
    }
}

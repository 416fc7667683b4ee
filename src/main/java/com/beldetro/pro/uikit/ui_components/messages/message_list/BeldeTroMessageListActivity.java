package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetro.pro.uikit.R;

/**
 * Hosts the conversation named by the intent's extras (see BeldeTroMessageList): "type" = "user"
 * with "uid", or "group" with "guid"; "name".
 */
public class BeldeTroMessageListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_message_list);
        if (savedInstanceState == null) {
            BeldeTroMessageList fragment = new BeldeTroMessageList();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.message_list_container, fragment).commit();
        }
    }
}

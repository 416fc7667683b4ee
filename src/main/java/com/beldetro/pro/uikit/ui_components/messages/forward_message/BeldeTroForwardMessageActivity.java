/*
 * Lets the user pick conversations and sends a message's text to each of them. onCreate fetches
 * all conversations into conversations, and filter rebuilds shown and the adapter's labels
 * together, so row i of the list names shown.get(i). The search key reruns filter. The forward
 * button walks the checked rows of the current shown list, starts one text send per ticked row and
 * closes the screen once any send has started.
 */
package com.beldetro.pro.uikit.ui_components.messages.forward_message;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Forwards a message (extra "message", its text or file link) to the conversations the user
 * ticks; the search box filters them by name.
 */
public class BeldeTroForwardMessageActivity extends AppCompatActivity {
    private final List<Conversation> conversations = new ArrayList<>();
    /**
     * Parallel to the adapter's rows: position i here is the conversation labelled by row i, which
     * is how checked positions are mapped back to conversations.
     */
    private final List<Conversation> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView conversationList;
    private EditText searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_forward);
        MaterialToolbar toolbar = findViewById(R.id.forward_toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        searchBar = findViewById(R.id.forward_search_bar);
        searchBar.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(this, v, actionId, event));
        conversationList = findViewById(R.id.lv_forward_conversations);
        // The multiple-choice row layout draws a tick box on each row.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        conversationList.setAdapter(adapter);
        findViewById(R.id.btn_forward).setOnClickListener(v -> handleClick(this, v));
        BeldeTro.fetchConversations(new BeldeTro.CallbackListener<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                conversations.clear();
                conversations.addAll(result);
                // An empty query keeps every conversation, so the full list shows first.
                filter("");
            }

            @Override
            public void onError(BeldeTroException e) {
                Toast.makeText(BeldeTroForwardMessageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A conversation is with either a Group or a User; anything that is not a Group is cast to
     * User, and a user without a name is shown by uid.
     */
    private static String nameOf(Conversation conversation) {
        if (conversation.getConversationWith() instanceof Group) return ((Group) conversation.getConversationWith()).getName();
        User user = (User) conversation.getConversationWith();
        return user.getName() != null ? user.getName() : user.getUid();
    }

    /**
     * The receiver id used when forwarding: a group's guid or a user's uid.
     */
    private static String idOf(Conversation conversation) {
        if (conversation.getConversationWith() instanceof Group) return ((Group) conversation.getConversationWith()).getGuid();
        return ((User) conversation.getConversationWith()).getUid();
    }

    private void filter(String query) {
        // Trimmed and lower-cased in the root locale so matching ignores case and surrounding
        // spaces: " Team " becomes "team" and matches a group named "Design Team".
        String q = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        // Ticks are cleared because row positions change with the filter; a kept tick would point
        // at a different conversation.
        conversationList.clearChoices();
        for (Conversation conversation : conversations) {
            String name = nameOf(conversation);
            // A conversation whose name is null shows only while the query is empty.
            if (q.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(q))) {
                shown.add(conversation);
                adapter.add(name);
            }
        }
    }

    /** The search key filters the conversations by name. */
    public static boolean handleEditorAction(BeldeTroForwardMessageActivity activity, TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.filter(textView.getText().toString());
            return true;
        }
        // Other editor actions return false so the keyboard handles them as usual.
        return false;
    }

    /** Sends the message to every ticked conversation, then closes. */
    public static void handleClick(BeldeTroForwardMessageActivity activity, View view) {
        String text = activity.getIntent().getStringExtra("message");
        SparseBooleanArray checked = activity.conversationList.getCheckedItemPositions();
        int sent = 0;
        for (int i = 0; i < activity.shown.size(); i++) {
            // A row counts only when it is ticked; with no message text nothing is sent and sent
            // stays 0.
            if (!checked.get(i) || text == null) continue;
            Conversation conversation = activity.shown.get(i);
            BeldeTro.sendMessage(new TextMessage(idOf(conversation), text, conversation.getConversationType()),
                    new BeldeTro.CallbackListener<TextMessage>() {
                        @Override
                        public void onSuccess(TextMessage result) {
                        }

                        @Override
                        public void onError(BeldeTroException e) {
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            // Counted when the send starts, not when it succeeds; a later failure shows its toast
            // with the activity as context.
            sent++;
        }
        // With nothing sent the screen stays open and asks the user to select a conversation.
        if (sent > 0) activity.finish();
        else Toast.makeText(activity, R.string.select_a_conversation, Toast.LENGTH_SHORT).show();
    }
}

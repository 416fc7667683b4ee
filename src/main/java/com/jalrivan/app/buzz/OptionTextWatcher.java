/*
 * Text watcher for one poll-option field that keeps the remaining-characters counter current and
 * copies the entered text into both the adapter's optionTexts list and the matching option's Text.
 */
package com.jalrivan.app.buzz;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class OptionTextWatcher implements TextWatcher {

    public final OptionsAdapter adapter;
    public final OptionsAdapter.OptionViewHolder holder;
    public final int position;

    public OptionTextWatcher(OptionsAdapter adapter, OptionsAdapter.OptionViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // isTyping marks that onTextChanged ran, and afterTextChanged then writes the text back
        // only once per change.
        this.adapter.isTyping = true;
        // The counter counts down from 25: ten typed characters show "15".
        this.holder.limitText.setText(String.valueOf(25 - s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = this.position;
        if (adapter.isTyping) {
            adapter.isTyping = false;
            try {
                Log.e("position", position + "");
                // The entry at this position is replaced if it exists, and otherwise appended.
                // With size 2 and position 2, nothing is removed and the text is added at index 2.
                if (adapter.optionTexts.size() >= position + 1) {
                    adapter.optionTexts.remove(position);
                }
                adapter.optionTexts.add(position, s.toString());
                adapter.options.get(position).Text = s.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

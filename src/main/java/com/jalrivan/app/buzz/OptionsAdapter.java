/*
 * RecyclerView adapter for the editable options of a poll, where each row holds a text field, a
 * delete button and a remaining-characters counter. Binding loads the option's text into the field
 * and attaches a fresh OptionTextWatcher, which writes edits back into options and optionTexts. It
 * also gives the delete button an AdapterItemClickListener for that row's position.
 */
package com.jalrivan.app.buzz;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

import java.util.ArrayList;

import app.model.TextBox;

public final class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {

    public View rootView;
    final public OptionsChangeListener listener;
    public ArrayList<TextBox> options;
    /**
     * Parallel list of option strings, kept in step by OptionTextWatcher by position.
     */
    public final ArrayList<String> optionTexts = new ArrayList<String>();
    /**
     * Flag shared with OptionTextWatcher, which sets it in onTextChanged and clears it in
     * afterTextChanged.
     */
    public boolean isTyping = false;


    public interface OptionsChangeListener {
        void onOptionsChanged(int count, ArrayList<TextBox> options);
    }

    public OptionsAdapter(ArrayList<TextBox> optionItems, OptionsChangeListener listener) {

        this.options = optionItems;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids and view types both equal the position, so each row has its own view type and
        // RecyclerView never reuses a holder across positions.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, final int position) {
        // Hints are 1-based: position 0 shows "Option 1".
        holder.optionEdit.setHint((CharSequence) ("Option " + (position + 1)));
        // The old watcher is removed before setText so that loading text from the model does not
        // write that text back into the lists.
        if (holder.textWatcher != null) {
            holder.optionEdit.removeTextChangedListener(holder.textWatcher);
        }
        holder.optionEdit.setText(this.options.get(position).Text);
        // No watcher hears that setText, so the counter is set here as OptionTextWatcher sets it.
        holder.limitText.setText(String.valueOf(25 - holder.optionEdit.length()));
        // The delete button is hidden when there are exactly two options and shown otherwise.
        if (this.options.size() == 2) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        holder.deleteButton.setOnClickListener(new AdapterItemClickListener(this, position));
        // Each bind replaces the previous watcher on the EditText.
        holder.textWatcher = new OptionTextWatcher(this, holder, position);
        holder.optionEdit.addTextChangedListener(holder.textWatcher);
    }

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        public final EditText optionEdit;
        public final ImageView deleteButton;
        public final TextView limitText;
        private TextWatcher textWatcher;

        public OptionViewHolder(View itemView) {
            super(itemView);
            this.optionEdit = (EditText) itemView.findViewById(R.id.edt_option);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.delete_option);
            this.limitText = (TextView) itemView.findViewById(R.id.limitPollOption);

        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
       view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_options, parent, false);
       // The parent's context is cast to Activity to reach the content view, so this adapter needs
       // an Activity context.
       this.rootView = ((Activity)parent.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        OptionViewHolder holder = new OptionViewHolder(view);
        return
                holder;
    }


    @Override
    public int getItemCount() {
        return this.options.size();

    }
}

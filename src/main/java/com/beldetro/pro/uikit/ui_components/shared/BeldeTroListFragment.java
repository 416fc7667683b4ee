/*
 * Base for the kit's list screens: a subclass supplies load, titleOf, subtitleOf and the click
 * handlers. All loaded items are kept in items, and the subset matching the search box in shown,
 * which the inner adapter displays. Every onResume reloads; each load result replaces items and
 * reruns filter, as does each edit of the search box. filter matches the trimmed, lower-cased
 * query as a substring of each lower-cased title and shows the empty text when nothing matches.
 */
package com.beldetro.pro.uikit.ui_components.shared;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.uikit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the chat kit's lists (users, groups, conversations) share: a search box that filters by
 * title, the list, an empty text, and an action button that subclasses may show.
 */
public abstract class BeldeTroListFragment<T> extends Fragment {
    /**
     * shown is rebuilt only by filter, so direct edits to items appear only after the next load or
     * search edit.
     */
    protected final List<T> items = new ArrayList<>();
    private final List<T> shown = new ArrayList<>();
    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * attached again in onCreateView.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new ItemAdapter();
    protected EditText searchBar;
    protected TextView actionButton;
    private TextView emptyText;

    protected abstract void load(BeldeTro.CallbackListener<List<T>> listener);

    protected abstract String titleOf(T item);

    protected abstract String subtitleOf(T item);

    protected abstract void onItemClick(T item, int position);

    /** A long press; true when it was handled. */
    protected boolean onItemLongClick(T item) {
        // Returning false leaves the long press unconsumed, per Android's long-click contract.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beldetro_list, container, false);
        searchBar = view.findViewById(R.id.search_bar);
        actionButton = view.findViewById(R.id.btn_list_action);
        emptyText = view.findViewById(R.id.tv_empty_list);
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // Every edit reruns filter, including the setText from clearSearch.
            @Override public void afterTextChanged(Editable s) { filter(); }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen refreshes the list.
        refresh();
    }

    /** Loads the items again. */
    public void refresh() {
        load(new BeldeTro.CallbackListener<List<T>>() {
            @Override
            public void onSuccess(List<T> result) {
                // The result replaces the previous items rather than merging with them.
                items.clear();
                items.addAll(result);
                filter();
            }

            @Override
            public void onError(BeldeTroException e) {
                if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Empties the search box, which shows every item again. */
    public void clearSearch() {
        // Before the view exists there is no box to clear; otherwise clearing fires the watcher,
        // which refilters.
        if (searchBar != null) searchBar.setText("");
    }

    private void filter() {
        // A load that finishes before the view exists leaves shown unchanged until the next filter
        // run.
        if (searchBar == null) return;
        // Example: typing "  Ali " gives the query "ali", which matches the titles "Alice" and
        // "Natalia".
        String query = searchBar.getText().toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (T item : items) {
            String title = titleOf(item);
            // An empty query shows every item, even those with null titles; a null title never
            // matches a non-empty query.
            if (query.isEmpty() || (title != null && title.toLowerCase(Locale.ROOT).contains(query))) shown.add(item);
        }
        adapter.notifyDataSetChanged();
        // Also shows when there are no items at all, not just when the search matches none.
        emptyText.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            T item = shown.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(titleOf(item));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(subtitleOf(item));
            // The item is captured at bind time but the position is read at click time, and it can
            // be RecyclerView.NO_POSITION if the row is no longer bound.
            holder.itemView.setOnClickListener(v -> onItemClick(item, holder.getBindingAdapterPosition()));
            // The subclass's return value decides whether the long press is consumed.
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(item));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}

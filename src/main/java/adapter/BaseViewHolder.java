package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that shows one item of its adapter's list; the adapter hands it the item in bind.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item);
}

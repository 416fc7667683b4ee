// Stand-in for flowlayout (com.zhy:flowlayout-lib, not served by the registry): supplies the
// tags of a TagFlowLayout, one view per item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The view that shows the item at {@code position}. */
    public abstract View getView(FlowLayout parent, int position, T t);
}

/*
 * Maps this module's four data-binding layouts to their binding classes and back. A layout
 * resource id is first turned into a local index from 1 to 4 through layoutIds. The inflated root
 * view's tag must then equal the matching layout tag string before the binding is built.
 * LayoutIdMap answers the reverse lookup from tag to resource id, and BrIdNames turns binding
 * variable ids into names. collectDependencies adds the library's base adapters mapper as a
 * dependency.
 */
package com.jalrivan.meet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

import app.ui.binding.StatusItemBinding;
import app.ui.binding.SummaryBinding;
import app.ui.binding.TextBinding;
import app.ui.binding.TickTextBinding;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Resource id to local index. SparseIntArray.get returns 0 for ids not put here, which is why
     * callers test for a value above 0.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(4);

    public static final class BrIdNames {
        /**
         * Binding variable id to name; id 0 is the _all entry, and an id outside 0 to 6 yields
         * null.
         */
        public static final SparseArray<String> namesById = new SparseArray<>(7);

        static {
            namesById.put(0, "_all");
            namesById.put(1, "audioProfile");
            namesById.put(2, "errorVisibility");
            namesById.put(3, "isAnonymousUser");
            namesById.put(4, "isSelectedProfile");
            namesById.put(5, "meetingsMenuData");
            namesById.put(6, "messageData");
        }
    }

    public static final class LayoutIdMap {
        /**
         * Tag string to layout resource id, used by getLayoutId; each key is the tag expected on
         * that layout's root view.
         */
        public static final HashMap<String, Integer> layoutIdsByName = new HashMap<>(4);

        static {
            layoutIdsByName.put("layout/adapter_audio_profile_0", R.layout.adapter_audio_profile);
            layoutIdsByName.put("layout/adapter_meetings_menu_0", R.layout.adapter_meetings_menu);
            layoutIdsByName.put("layout/adapter_message_receiver_0", R.layout.adapter_message_receiver);
            layoutIdsByName.put("layout/adapter_message_sender_0", R.layout.adapter_message_sender);
        }
    }

    static {
        layoutIds.put(R.layout.adapter_audio_profile, 1);
        layoutIds.put(R.layout.adapter_meetings_menu, 2);
        layoutIds.put(R.layout.adapter_message_receiver, 3);
        layoutIds.put(R.layout.adapter_message_sender, 4);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.adapter_meetings_menu gives index 2, so the view's tag must be
        // "layout/adapter_meetings_menu_0" and a StatusItemBinding is returned. A layout not in
        // the table gives 0 and falls through to null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched, so it fails with an
            // exception rather than binding a class.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/adapter_audio_profile_0".equals(tag)) {
                        return new TickTextBinding(bindingComponent, view);
                    }
                    // A tag from any other layout is rejected, with the received value in the
                    // message.
                    throw new IllegalArgumentException("The tag for adapter_audio_profile is invalid. Received: " + tag);
                case 2:
                    if ("layout/adapter_meetings_menu_0".equals(tag)) {
                        return new StatusItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_meetings_menu is invalid. Received: " + tag);
                case 3:
                    if ("layout/adapter_message_receiver_0".equals(tag)) {
                        return new TextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_message_receiver is invalid. Received: " + tag);
                case 4:
                    if ("layout/adapter_message_sender_0".equals(tag)) {
                        return new SummaryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_message_sender is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The array form returns null for a null or empty array or for a layout not in the table.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0) {
            return null;
        }
        // For a known layout no binding is built: a tagged first view gives null and an untagged
        // one throws.
        if (views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and a tag not in LayoutIdMap both map to 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVar = LayoutIdMap.layoutIdsByName.get(tag);
        if (tmpVar != null) {
            return tmpVar.intValue();
        }
        return 0;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        return BrIdNames.namesById.get(localId);
    }
}

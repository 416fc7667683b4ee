/*
 * Binds one ChatMessageData to the name and message TextViews of its row. setVariable stores the
 * message and calls invalidateAll, which sets the dirty flag and requests a rebind. The data
 * binding runtime later calls executeBindings, which clears the flag and copies the sender's name
 * and text into the views. mDirtyFlags is the only state touched from more than one method, and it
 * is guarded by synchronizing on the binding.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

import domain.model.ChatMessageData;

/**
 * Data binding of adapter_chat_receiver (a chat message received in a round table). The layout shows the
 * bound message (the chatMessageData variable the adapter sets): its sender's name and its text.
 */
public class ChatReceiverBinding extends ViewDataBinding {

    public final View rootView;
    private final TextView name;
    private final TextView message;
    private ChatMessageData chatMessageData;

    private long mDirtyFlags = -1;

    public ChatReceiverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for a single slot, filled with the root; both TextViews are found
        // by id afterwards.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ChatReceiverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (View) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches this binding to it.
        this.rootView.setTag(null);
        setRootTag(root);
        name = root.findViewById(R.id.name);
        message = root.findViewById(R.id.message);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId is accepted. A non-ChatMessageData, null included, returns false and
        // leaves the stored message unchanged.
        if (!(variable instanceof ChatMessageData)) return false;
        chatMessageData = (ChatMessageData) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // With no message bound, the views keep whatever text they had.
        if (chatMessageData == null) return;
        name.setText(chatMessageData.getName());
        message.setText(chatMessageData.getMessage());
    }
}

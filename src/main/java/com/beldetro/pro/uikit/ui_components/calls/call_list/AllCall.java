/*
 * Call history built on BeldeTroListFragment. load fetches the calls, and for each call otherSide
 * picks the counterpart. That counterpart feeds both the row title and the intent a tap sends to
 * BeldeTroCallActivity as an outgoing call of the same type. The subtitle joins the type, the
 * status and the send time.
 */
package com.beldetro.pro.uikit.ui_components.calls.call_list;

import android.content.Intent;
import android.text.format.DateFormat;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.core.Call;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.ui_components.calls.call_manager.BeldeTroCallActivity;
import com.beldetro.pro.uikit.ui_components.shared.BeldeTroListFragment;

import java.util.List;

/**
 * The logged-in user's calls, latest first. Tapping one calls back with the same call type.
 */
public class AllCall extends BeldeTroListFragment<Call> {
    @Override
    protected void load(BeldeTro.CallbackListener<List<Call>> listener) {
        BeldeTro.fetchCalls(listener);
    }

    /** The other side of the call: the group, or the user who is not the logged-in one. */
    private static Object otherSide(Call call) {
        // A group receiver wins whoever sent the call. For user calls, the receiver is returned
        // only when the logged-in user is the sender; otherwise, including when either user is
        // null, the sender is returned.
        if (call.getReceiver() instanceof Group) return call.getReceiver();
        User me = BeldeTro.getLoggedInUser();
        User sender = call.getSender();
        if (me != null && sender != null && me.getUid().equals(sender.getUid())) return call.getReceiver();
        return sender;
    }

    @Override
    protected String titleOf(Call call) {
        Object other = otherSide(call);
        if (other instanceof Group) return ((Group) other).getName();
        if (other instanceof User) return ((User) other).getName() != null ? ((User) other).getName() : ((User) other).getUid();
        // Reached when otherSide gives neither a Group nor a User, for example a null sender.
        return call.getReceiverUid();
    }

    @Override
    protected String subtitleOf(Call call) {
        // getSentAt is taken as seconds and multiplied by 1000 for DateFormat, which expects
        // milliseconds; for example, 90 becomes 90000.
        return call.getType() + " · " + call.getCallStatus() + " · " + DateFormat.format("dd MMM, hh:mm a", call.getSentAt() * 1000);
    }

    @Override
    protected void onItemClick(Call call, int position) {
        Object other = otherSide(call);
        Intent intent = new Intent(getContext(), BeldeTroCallActivity.class);
        intent.setAction(call.getType());
        // The call screen treats any type other than "incoming" as outgoing, which hides its
        // accept button and places the call.
        intent.setType("outgoing");
        if (other instanceof Group) {
            intent.putExtra("type", BeldeTro.RECEIVER_TYPE_GROUP);
            intent.putExtra("guid", ((Group) other).getGuid());
        } else if (other instanceof User) {
            intent.putExtra("type", BeldeTro.RECEIVER_TYPE_USER);
            intent.putExtra("uid", ((User) other).getUid());
        }
        // When the other side is neither a Group nor a User, no type or id extra is added, so only
        // the name goes with the intent.
        intent.putExtra("name", titleOf(call));
        startActivity(intent);
    }
}

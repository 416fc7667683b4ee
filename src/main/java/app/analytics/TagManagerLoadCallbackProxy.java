/*
 * Binder proxy that writes onContainerLoaded's arguments into a parcel and sends them to the
 * remote callback as one-way transaction code 1. The write order, boolean first and then the
 * string, must match the order in which the remote side reads them.
 */
package app.analytics;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class TagManagerLoadCallbackProxy extends MeetingRepositoryImpl implements TagManagerLoadCallback {
    public TagManagerLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback");
    }

    @Override
    public final void onContainerLoaded(String str, boolean z) throws RemoteException {
        Parcel parcel = obtainParcel();
        ClassLoader classLoader = AllIxdeDexViewModel.classLoader;
        // The boolean is encoded as int 1 or 0.
        parcel.writeInt(z ? 1 : 0);
        parcel.writeString(str);
        try {
            // one-way transaction
            this.remote.transact(1, parcel, null, 1);
        } finally {
            // Recycled in finally, so the parcel is released even when transact throws
            // RemoteException.
            parcel.recycle();
        }
    }
}

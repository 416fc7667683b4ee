package app.analytics;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Google Play services' internal base of binder proxies, as the app's merged code names it (no
 * relation to the meetings' repository): the remote binder and the interface descriptor each call
 * starts with.
 */
public class MeetingRepositoryImpl implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public MeetingRepositoryImpl(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A parcel for a call, with the interface token already written. */
    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}

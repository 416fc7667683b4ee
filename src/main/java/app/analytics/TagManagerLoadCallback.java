package app.analytics;

import android.os.IInterface;
import android.os.RemoteException;

/** Google Tag Manager's ITagManagerLoadContainerCallback, as the app's merged code names it. */
public interface TagManagerLoadCallback extends IInterface {
    void onContainerLoaded(String containerId, boolean success) throws RemoteException;
}

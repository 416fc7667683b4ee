/*
 * Wraps one DeviceSyncRequest in a holder whose reference is fixed at construction.
 */
package auth.session;

import com.jalrivan.app.api.login.DeviceSyncRequest;

public final class SessionHolder {

    public final DeviceSyncRequest session;

    public SessionHolder(DeviceSyncRequest receiver){
        this.session=receiver;
    }
}

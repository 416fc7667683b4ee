// Stand-in: Google Play services' cloud-messaging Rpc under the name the app's merged code uses: the served Rpc.
package rpc;

import android.content.Context;

import com.google.android.gms.cloudmessaging.Rpc;

public class RpcClient extends Rpc {
    public RpcClient(Context context) {
        super(context);
    }
}

// Stand-in for Amplituda's (com.github.lincollincol:amplituda, JitPack only, not served)
// linc.com.amplituda.callback.AmplitudaSuccessListener.
package linc.com.amplituda.callback;

import linc.com.amplituda.AmplitudaResult;

public interface AmplitudaSuccessListener<T> {
    void onSuccess(AmplitudaResult<T> result);
}

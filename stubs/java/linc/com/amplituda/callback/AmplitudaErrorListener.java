// Stand-in for Amplituda's (com.github.lincollincol:amplituda, JitPack only, not served)
// linc.com.amplituda.callback.AmplitudaErrorListener.
package linc.com.amplituda.callback;

import linc.com.amplituda.exceptions.AmplitudaException;

public interface AmplitudaErrorListener {
    void onError(AmplitudaException exception);
}

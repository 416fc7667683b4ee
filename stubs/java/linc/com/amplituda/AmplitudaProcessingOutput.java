// Stand-in for Amplituda's (com.github.lincollincol:amplituda, JitPack only, not served)
// linc.com.amplituda.AmplitudaProcessingOutput: the outcome of processing, handed to a listener.
package linc.com.amplituda;

import linc.com.amplituda.callback.AmplitudaErrorListener;
import linc.com.amplituda.callback.AmplitudaSuccessListener;
import linc.com.amplituda.exceptions.AmplitudaException;

public class AmplitudaProcessingOutput<T> {
    private final AmplitudaResult<T> result;
    private final AmplitudaException exception;

    AmplitudaProcessingOutput(AmplitudaResult<T> result, AmplitudaException exception) {
        this.result = result;
        this.exception = exception;
    }

    public void get(AmplitudaSuccessListener<T> successListener, AmplitudaErrorListener errorListener) {
        if (exception != null) {
            errorListener.onError(exception);
        } else {
            successListener.onSuccess(result);
        }
    }
}

// Stand-in for Amplituda's (com.github.lincollincol:amplituda, JitPack only, not served)
// linc.com.amplituda.exceptions.AmplitudaException: why an audio file could not be processed.
package linc.com.amplituda.exceptions;

public class AmplitudaException extends Exception {
    public AmplitudaException(String message, Throwable cause) {
        super(message, cause);
    }
}

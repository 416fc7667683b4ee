// Stand-in for Amplituda's (com.github.lincollincol:amplituda, JitPack only, not served)
// linc.com.amplituda.exceptions.io.AmplitudaIOException: the audio file could not be read.
package linc.com.amplituda.exceptions.io;

import linc.com.amplituda.exceptions.AmplitudaException;

public class AmplitudaIOException extends AmplitudaException {
    public AmplitudaIOException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for Amplituda's (com.github.lincollincol:amplituda, JitPack only, not served)
// linc.com.amplituda.AmplitudaResult: the amplitudes of an audio file, 0 to 100 each.
package linc.com.amplituda;

import java.util.List;

public class AmplitudaResult<T> {
    private final T input;
    private final List<Integer> amplitudes;

    AmplitudaResult(T input, List<Integer> amplitudes) {
        this.input = input;
        this.amplitudes = amplitudes;
    }

    public T getAudioSource() {
        return input;
    }

    public List<Integer> amplitudesAsList() {
        return amplitudes;
    }
}

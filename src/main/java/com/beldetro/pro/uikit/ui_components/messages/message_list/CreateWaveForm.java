/*
 * Decodes an audio file's amplitudes off the UI thread with the Amplituda library and draws them
 * on a WaveformSeekBar. doInBackground stores the result in amplitudesData through a callback and
 * returns that field. onPostExecute, on the UI thread, then hides the loading spinner and shows
 * the play button and the bar.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.masoudss.lib.WaveformSeekBar;

import java.util.List;

import linc.com.amplituda.Amplituda;
import linc.com.amplituda.AmplitudaResult;
import linc.com.amplituda.exceptions.AmplitudaException;
import linc.com.amplituda.exceptions.io.AmplitudaIOException;

public class CreateWaveForm extends AsyncTask<Void, Void, List<Integer>> {
    WaveformSeekBar mwaveformSeekBar;
    Context mcontext;
    String mPath;
    ProgressBar mloadingProgressBar;
    ImageView mplayBtn;
    /**
     * Set only by storeAmplitudes; it stays null if decoding fails, which onPostExecute treats as
     * having no waveform.
     */
    List<Integer> amplitudesData;

    public CreateWaveForm(WaveformSeekBar waveformSeekBar, Context context, String path, ProgressBar loadingProgressBar, ImageView playBtn) {
        this.mwaveformSeekBar = waveformSeekBar;
        this.mcontext = context;
        this.mPath = path;
        this.mloadingProgressBar = loadingProgressBar;
        this.mplayBtn = playBtn;
    }

    @Override
    public List<Integer> doInBackground(Void... voids) {
        Amplituda amplituda = new Amplituda(mcontext);
        // The next line returns whatever the success callback has stored in amplitudesData, and
        // returns null if only the error callback ran.
        amplituda.processAudio(mPath).get(result -> storeAmplitudes(this, result), CreateWaveForm::reportIoError);
        return amplitudesData;
    }

    /**
     * Only IO failures are printed; other AmplitudaException kinds are dropped without any output.
     */
    private static void reportIoError(AmplitudaException e) {
        if (e instanceof AmplitudaIOException) {
            System.out.println("IO Exception!");
        }
    }

    private static void storeAmplitudes(CreateWaveForm createWaveForm, AmplitudaResult result) {
        createWaveForm.amplitudesData = result.amplitudesAsList();
    }

    @Override
    public void onPostExecute(List<Integer> amplitudes) {
        // With no amplitudes the spinner is hidden, but the play button and seek bar keep whatever
        // visibility they already had.
        if (amplitudes == null) {
            mloadingProgressBar.setVisibility(View.GONE);
            return;
        }
        // Unboxes each Integer into an int array, so [3, 7, 2] becomes int[]{3, 7, 2}; a null
        // element would throw during unboxing.
        mwaveformSeekBar.setSample(amplitudes.stream()
                .mapToInt(i -> i)
                .toArray());
        mloadingProgressBar.setVisibility(View.GONE);
        mplayBtn.setVisibility(View.VISIBLE);
        mwaveformSeekBar.setVisibility(View.VISIBLE);
    }
}

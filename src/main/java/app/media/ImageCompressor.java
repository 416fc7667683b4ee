package app.media;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.jalrivan.app.utils.FileUtils;

import id.zelory.compressor.Compressor;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public final class ImageCompressor {

  /**
   * Runs on the calling thread and writes JPEG. It sets quality 80 and leaves the output directory
   * as the compressor's default.
   */
  public static File compressImage(Context context, String imageFile) throws IOException {
    Compressor compressor = new Compressor(context);
    compressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
    compressor.setQuality(80);
    return compressor.compressToFile(new File(imageFile));
  }

  /**
   * Same JPEG format, but the output goes to FileUtils.imagesDirectory and the result is a
   * stream instead of a file: compressed on an I/O thread, delivered on the main thread.
   */
  public static Flowable<File> compressImageAsync(FragmentActivity activity, String imageFile) {
    Compressor compressor = new Compressor(activity);
    compressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
    compressor.setDestinationDirectoryPath(FileUtils.imagesDirectory);
    File file = new File(imageFile);
    return compressor.compressToFileAsFlowable(file)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }
}

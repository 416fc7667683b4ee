package app.media;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.m_2;

import com.jalrivan.app.utils.FileUtils;

import java.io.File;

public final class ImageCompressor {

  /**
   * Runs on the calling thread and writes JPEG. It sets 80 on d and leaves the output directory as
   * the compressor's default.
   */
  public static File compressImage(Context context, String imageFile) {
    wr.b_2 compressor = new wr.b_2(context);
    compressor.b = Bitmap.CompressFormat.JPEG;
    compressor.d = 80;
    return compressor.a(new File(imageFile));
  }

  /**
   * Same JPEG format, but the output goes to FileUtils.imagesDirectory and the result is an
   * observable instead of a file.
   */
  public static yv.d_2 compressImageAsync(m_2 activity, String imageFile) {
    wr.b_2 compressor = new wr.b_2(activity);
    compressor.b = Bitmap.CompressFormat.JPEG;
    compressor.e = FileUtils.imagesDirectory;
    File file = new File(imageFile);
    wr.a_2 compressTask = new wr.a_2(compressor, file);
    yv.d_2 observable = yv.d_2.a(new dw.b_2<>(compressTask)).f(hw.a_2.a());
    aw.b_2 scheduler = aw.a_2.a();
    int bufferSize = rx.internal.util.f_2.b;
    // scalar sources are scheduled directly, others get a buffered observe-on operator
    return observable instanceof rx.internal.util.h_2
      ? ((rx.internal.util.h_2) observable).h(scheduler)
      : observable.c(new dw.h_2<>(scheduler, bufferSize));
  }
}

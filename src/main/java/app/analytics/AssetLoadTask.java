/*
 * Opens a default asset from the application's assets through the owner's context and passes
 * ContainerLoader.readAll of the stream to callback.onSuccess. A missing file name, a null stream
 * or an IOException each report callback.onFailure(0, 2), the last after logging the asset name
 * and file name.
 */
package app.analytics;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import logging.TagLog;

public final class AssetLoadTask implements Runnable {
  public final ContainerLoader owner;
  public final String name;
  public final String fileName;
  public final LoadCallback callback;

  public AssetLoadTask(ContainerLoader owner, String name, String fileName, ContainerLoadCallback callback) {
    this.owner = owner;
    this.name = name;
    this.fileName = fileName;
    this.callback = callback;
  }

  @Override
  public final void run() {
    ContainerLoader loader = this.owner;
    TagLog.info("Starting to load a default asset file from Disk.");
    if (fileName == null) {
      TagLog.info("Default asset file is not specified. Not proceeding with the loading");
      callback.onFailure(0, 2);
    } else {
      try {
        InputStream open = ((Context) loader.contextHolder.value).getAssets().open(fileName);
        if (open != null) {
          callback.onSuccess(ContainerLoader.readAll(open));
        } else {
          callback.onFailure(0, 2);
        }
      } catch (IOException unused) {
        String str2 = name;
        int length = String.valueOf(str2).length();
        String str3 = fileName;
        // 42 is the combined length of the two fixed text parts (30 + 12). String.valueOf turns a
        // null name into "null", which matches what append writes.
        StringBuilder sb = new StringBuilder(length + 42 + str3.length());
        sb.append("Default asset file not found. ");
        sb.append(str2);
        sb.append(". Filename: ");
        sb.append(str3);
        TagLog.warn(sb.toString());
        callback.onFailure(0, 2);
      }
    }
  }
}

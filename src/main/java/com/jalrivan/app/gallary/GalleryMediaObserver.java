/*
 * Main-thread observer for loadMediaReferences; it ignores the emitted flag, the subscription and
 * completion, and only logs errors.
 */
package com.jalrivan.app.gallary;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import log.Logger;

public final class GalleryMediaObserver implements Observer {

  public final void onSubscribe(Disposable disposable) {

  }

  public final void onNext(Object o) {
    Boolean value = (Boolean) o;

  }

  public final void onError(Throwable e) {
    Logger.log(": " + e);
  }

  public final void onComplete() {

  }
}

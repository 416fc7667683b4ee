/*
 * Callback that receives a media type code and the list of loaded media files.
 */
package app.media;

import java.util.ArrayList;

public interface MediaLoadListener {

  void onMediaLoaded(int mediaType, ArrayList mediaFiles);


}

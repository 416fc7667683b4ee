package home.timeline

import com.jalrivan.app.views.homenew.TimeLineEndPoints
import delegates.LazyFactory

class TimelineEndPointsHolder {
    /**
     * Each endpoint is built by its own factory object through the LazyFactory delegate.
     */
    val primaryEndPoints: TimeLineEndPoints by LazyFactory.create(PrimaryEndPointsFactory)
    val secondaryEndPoints: TimeLineEndPoints by LazyFactory.create(SecondaryEndPointsFactory)
    val tertiaryEndPoints: TimeLineEndPoints by LazyFactory.create(TertiaryEndPointsFactory)
}

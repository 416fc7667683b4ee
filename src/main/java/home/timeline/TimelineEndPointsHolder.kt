package home.timeline

import com.jalrivan.app.views.homenew.TimeLineEndPoints

class TimelineEndPointsHolder {
    /**
     * Each endpoint is built by its own factory object lazily, on first use.
     */
    val primaryEndPoints: Lazy<TimeLineEndPoints> = lazy(PrimaryEndPointsFactory)
    val secondaryEndPoints: Lazy<TimeLineEndPoints> = lazy(SecondaryEndPointsFactory)
    val tertiaryEndPoints: Lazy<TimeLineEndPoints> = lazy(TertiaryEndPointsFactory)
}

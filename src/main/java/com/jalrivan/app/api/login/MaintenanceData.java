package com.jalrivan.app.api.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A maintenance break: when it ends (an RFC 1123 date in GMT, e.g. "Tue, 15 Dec 2026 10:00:00")
 * and a video link shown meanwhile. Serializable so it can travel in an Intent extra.
 */
public class MaintenanceData implements Serializable {

    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("youtube_link")
    private String youtubeLink;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }
}

/*
 * Gson maps the JSON body of the launch access-token check to this type: a data list of per-user
 * status entries, read through plain getters.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the access-token check made at app launch: one status entry for the user. */
public class UserStatusResponse {

    /**
     * Gson leaves this null when the body has no data key, so callers must check it before reading
     * an entry.
     */
    @SerializedName("data")
    private List<UserStatus> data;

    public List<UserStatus> getData() {
        return data;
    }

    /**
     * Any key missing from an entry keeps the Java default: false for the flags, 0 for the counts
     * and statuses, and null for the image version.
     */
    public static class UserStatus {
        @SerializedName("yapp_user")
        private boolean yappUser;
        @SerializedName("expert_status")
        private int expertStatus;
        @SerializedName("bkk_status")
        private int bkkStatus;
        @SerializedName("k3_status")
        private int k3Status;
        @SerializedName("static_image_count")
        private int staticImageCount;
        @SerializedName("static_image_version")
        private String staticImageVersion;
        @SerializedName("route_flag")
        private boolean routeFlag;

        public boolean getYappUser() {
            return yappUser;
        }

        public int getExpertStatus() {
            return expertStatus;
        }

        public int getBkkStatus() {
            return bkkStatus;
        }

        public int getK3Status() {
            return k3Status;
        }

        public int getStaticImageCount() {
            return staticImageCount;
        }

        public String getStaticImageVersion() {
            return staticImageVersion;
        }

        public boolean getRouteFlag() {
            return routeFlag;
        }
    }
}

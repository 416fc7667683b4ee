// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// whether this start is a fresh install or an update.
package com.moengage.core.model;

public enum AppStatus {
    INSTALL,
    UPDATE
}

package appstate

/** Whether the app was installed or updated (MoEngage's AppStatus). */
typealias AppStatus = com.moengage.core.model.AppStatus

package notices

import app.notification.model.InteractionNotificationResponse

/** One fetched page of interaction notifications. */
typealias NotificationPage = InteractionNotificationResponse

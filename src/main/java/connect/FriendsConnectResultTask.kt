package connect

/** The contacts-upload result task FriendsConnectCallback runs: DispatchRunnable's kind 1 (code, activity, contacts). */
typealias FriendsConnectResultTask = DispatchRunnable

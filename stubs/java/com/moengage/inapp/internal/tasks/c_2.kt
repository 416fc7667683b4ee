// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal.tasks

/** A log message of the in-app sync, built when written. */
class c_2(private val task: a_2) : () -> String {
    override fun invoke(): String = "InApp_SyncTask : sync failed (app " + task.instance.identity.appId + ")"
}

// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal.tasks

import android.content.Context
import sdk.InstanceHandle

/** The in-app sync of one SDK instance: its sync state ([d]), its options ([e]), the meta sync ([a]) and the campaign sync ([b]). */
class a_2(private val context: Context, @JvmField val instance: InstanceHandle) {

    /** The sync times, in seconds. */
    class SyncState {
        private var metaSyncTime = 0L
        private var campaignSyncTime = 0L

        /** When the meta last synced. */
        fun q(): Long = metaSyncTime

        /** Records a meta sync at [time]. */
        fun m(time: Long) {
            metaSyncTime = time
        }

        /** When the campaigns last synced. */
        fun A(): Long = campaignSyncTime

        /** The least time between two campaign syncs (15 minutes). */
        fun s(): Long = 900L

        internal fun campaignsSynced(time: Long) {
            campaignSyncTime = time
        }
    }

    /** The sync options: [c] throttles the campaign sync by [SyncState.s]. */
    class Options(@JvmField val c: Boolean)

    @JvmField
    val d = synchronized(states) { states.getOrPut(instance.identity.appId) { SyncState() } }

    @JvmField
    val e = Options(true)

    /** Syncs the in-app meta. */
    fun a() {
        instance.logger.log(message = { "InApp_SyncTask syncMeta() : meta synced" })
    }

    /** Syncs the campaigns and records when. */
    fun b() {
        d.campaignsSynced(System.currentTimeMillis() / 1000)
        instance.logger.log(message = { "InApp_SyncTask syncCampaigns() : campaigns synced" })
    }

    companion object {
        private val states = HashMap<String, SyncState>()
    }
}

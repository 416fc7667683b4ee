/*
 * get reads this app's own package info from the package manager on each call and keeps only its
 * version code.
 */
package appinfo

import android.content.Context
import android.os.Build

/** The installed app's version, read from the package manager. */
class AppInfoStore private constructor(@JvmField val version: Int) {
    companion object {
        @JvmStatic
        fun get(context: Context): AppInfoStore {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 the long version code is narrowed to an Int.
            val code = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
            return AppInfoStore(code)
        }
    }
}

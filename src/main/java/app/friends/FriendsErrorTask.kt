/*
 * Acts on a status code on the UI thread. Code 200 passes the visible contact list to
 * FriendsActivity.markAllFollowed; that is filteredContacts while filtering, otherwise contacts.
 * Codes 281 or 502 fetch maintenance data. Codes 252 and 253 show different toasts, and other
 * codes do nothing.
 */
package app.friends

import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.FriendsActivity
import com.jalrivan.app.utils.ToastUtils

class FriendsErrorTask(
    @JvmField val code: Int,
    @JvmField val activity: FriendsActivity
) : Runnable {
    override fun run() {
        val target = activity
        val status = code
        if (status != 200) {
            if (status == 281 || status == 502) {
                target.fetchMaintenanceData()
            } else if (status != 252) {
                if (status == 253) {
                    ToastUtils.showToast(
                        target,
                        target.getString(R.string.error_provide_email_phone_username)
                    )
                }
            } else {
                ToastUtils.showToast(target, target.getString(R.string.difficulty_acccount_api))
            }
        } else {
            if (target.isFiltering) {
                FriendsActivity.markAllFollowed(target, target.filteredContacts)
            } else {
                FriendsActivity.markAllFollowed(
                    target,
                    target.contacts
                )
            }
        }
    }
}

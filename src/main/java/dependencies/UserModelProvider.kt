/*
 * Reads the user stored under KEY_USER_MODEL on every invocation and may return null.
 */
package dependencies

import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.utils.PrefsHelper

object UserModelProvider : () -> UserModel? {
    override fun invoke(): UserModel? {
        return PrefsHelper.getObject(UserModel::class.java, "KEY_USER_MODEL")
    }
}

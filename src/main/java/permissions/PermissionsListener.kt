package permissions

import app.core.BaseActivity
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/**
 * Hands each Dexter result back to the screen: a granted permission to onLinkOpened, a denied one
 * to onTokenReceived. The rationale step just continues the request.
 */
class PermissionsListener(private val activity: BaseActivity) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        for (response in report.grantedPermissionResponses) {
            activity.onLinkOpened(response.permissionName)
        }
        for (response in report.deniedPermissionResponses) {
            activity.onTokenReceived(response.permissionName)
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
        token.continuePermissionRequest()
    }
}

// Stand-in: Firebase's FirebaseInstallationsApi under the name the app's merged code uses: the served interface
// itself.
package installations;

import com.google.firebase.installations.FirebaseInstallationsApi;

public interface InstallationsService extends FirebaseInstallationsApi {
}

/*
 * Holds the running package's version details and derives a sender id from a Firebase app's
 * options. updateVersionInfo fills versionCode and versionName through PackageManager, and leaves
 * both unchanged if the lookup fails.
 */
package app.instanceid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import firebase.AppInstance;

public final class AppVersionInfo {

    public String versionCode;
    public String versionName;

    /**
     * An explicit senderId wins. Otherwise an applicationId without the "1:" prefix is returned
     * whole, and one with it gives its second colon field: "1:42:android:ab" gives "42". "1:"
     * splits to one element and "1::x" has an empty second field, so both give null.
     */
    public static String getSenderId(AppInstance app){
        app.ensureActive();
        String id = app.options.senderId;
        if (id!=null){
            return id;
        }

        app.ensureActive();
        String str=app.options.applicationId;
        if (!str.startsWith("1:")){
            return str;

        }
        String[] substring = str.split(":");
        if (substring.length<2){
            return null;
        }

        String senderId=substring[1];
        if (senderId.isEmpty()){
            return null;
        }

        return senderId;
    }

    public final Context context;
    public int errorCount =0;

    public AppVersionInfo(Context contextparameter) {

        this.context = contextparameter;
    }
    public final PackageInfo getPackageInfo(String str){
        try {
            return context.getPackageManager().getPackageInfo(str,0);
        } catch (PackageManager.NameNotFoundException e){
            String valueOf=String.valueOf(e);
            // The extra capacity of 23 fits the prefix "Failed to find package " exactly.
            StringBuilder sb = new StringBuilder(valueOf.length()+23);
            sb.append("Failed to find package ");
            sb.append(valueOf);
            String sb2=sb.toString();
            Log.w("FirebaseInstanceId",sb2);
            // A null result makes updateVersionInfo keep its previous values, which start as null.
            return null;
        }
    }

    public final synchronized void updateVersionInfo() {
        PackageInfo packageInfo = getPackageInfo(context.getPackageName());
        if (packageInfo != null) {
            // The integer version code is stored as its decimal string.
            versionCode = Integer.toString(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        }
    }


    public int retryCount;


}

/*
 * Static helpers shared across the app. collectLocation reverse-geocodes the network provider's
 * last known fix. It writes the address fields, plus the device's first non-loopback IPv4 address,
 * into the shared AppState.locationInfo JSON object. The formatting helpers turn counts into short
 * K, M or B strings and choose between plural and dual string resources. The remaining helpers
 * check connectivity, compare a name with the stored user account, and build random ten-character
 * strings from one shared SecureRandom.
 */
package com.jalrivan.app.utils;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.jalrivan.app.R;
import com.jalrivan.app.api.login.UserAccount;

import app.core.AppState;
import app.util.SpecialEffectsUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {

    /**
     * One generator is shared by every call to randomString. It is public, so other code can draw
     * from it too.
     */
    public static final SecureRandom secureRandom = new SecureRandom();

    public static void collectLocation(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The listener does nothing with the fix itself. It only unregisters itself on the first
        // update, so the request made below stops after one update.
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationManager.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };


        // Returns early unless fine or coarse location reports PERMISSION_GRANTED. Updates are
        // requested at a 1000 ms minimum interval and 5 m minimum distance, and the listener
        // ends them at the first fix.
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 5, locationListener);
        } catch (Exception e) {
        }

        // Reads the cached fix straight away instead of waiting for the listener, so it can be a
        // fix from before this call. If there is none, location is null, getLatitude below throws,
        // and the outer catch logs it, leaving locationInfo unchanged.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Geocoder gcd = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;

        try {
            try {
                // Asks for at most one address. An IOException from the geocoder is logged and
                // leaves addresses null, so nothing is written.
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
                String ip = "";
                try {

                    // First non-loopback IPv4 address of any interface
                    try {
                        // The label lets the inner break leave both loops at once, so ip holds the
                        // first match in enumeration order. If no interface has one, or the
                        // enumeration throws, ip stays the empty string.
                        interfaces:
                        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                    ip = inetAddress.getHostAddress();
                                    break interfaces;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    // This is the shared object itself, not a copy, so every key put here replaces
                    // the earlier value for all readers of AppState.locationInfo.
                    JSONObject json = AppState.locationInfo;

                    json.put("IP", ip);
                    json.put("City", addresses.get(0).getLocality());
                    json.put("State", addresses.get(0).getAdminArea());
                    json.put("Country", addresses.get(0).getCountryName());
                    json.put("Country Code", addresses.get(0).getCountryCode());
                    json.put("Postcode", addresses.get(0).getPostalCode());
                    // The coordinates are those of the geocoded Address rather than the raw fix,
                    // and they are stored as strings.
                    json.put("Latitude", String.valueOf(addresses.get(0).getLatitude()));
                    json.put("Longitude", String.valueOf(addresses.get(0).getLongitude()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String randomString() {

        String SALTCHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder salt = new StringBuilder(10);
        // Draws exactly 10 characters, each chosen uniformly from the 62 digits and letters,
        // giving 62^10 possible results.
        while (salt.length() < 10) {
            int index = secureRandom.nextInt(SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();

    }

    public static String formatCount(int count) {
        // Integer division truncates, so 1999 gives prefixWithInt(1, "K") and 999999 gives
        // prefixWithInt(999, "K"). Negative counts fall into this first branch.
        if (count < 1000) {
            return SpecialEffectsUtils.prefixWithInt(count, "");
        }
        if (count < 1000000) {
            return SpecialEffectsUtils.prefixWithInt(count / 1000, "K");
        }
        if (count < 1000000000) {
            return SpecialEffectsUtils.prefixWithInt(count / 1000000, "M");
        }
        // An int tops out near 2.1 billion, so this branch yields only 1B or 2B, built directly
        // instead of through prefixWithInt.
        long displayCount = count / 1000000000;

        return displayCount + "B";
    }
    public static String formatQuantity(Context context,int quantity,int pluralRes,int dualRes,Object...values){

        // A quantity of exactly 2 uses the separate dual resource with the first two values, so
        // callers must pass at least two values in that case. Every other quantity, 0 included,
        // goes through the plural resource with all the values.
        if(quantity==2){
            return context.getResources().getString(dualRes,values[0],values[1]);
        }
        return context.getResources().getQuantityString(pluralRes,quantity,values);
    }

    /**
     * As in formatCount, counts below 1000 are shown whole: 999 gives "999 " plus the views
     * label.
     */
    public static String formatViews(Context context, int count) {
        if (count < 1000) {
            return count + " " + context.getString(R.string.kviews);
        }
        if (count < 1000000) {
            // Truncates like formatCount: 1500 gives "1K " plus the label, and 2500000 gives "2M "
            // plus the label.
            return count / 1000 + "K " + context.getString(R.string.kviews);
        } else if (count < 1000000000) {

            return count / 1000000 + "M " + context.getString(R.string.kviews);
        }
        long displayCount = count / 1000000000;

        return displayCount + "B " + context.getString(R.string.kviews);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True while a network is connected or still connecting. No active network counts as
        // offline.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public static Boolean isCurrentUser(String username) {
        UserAccount account = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        // The comparison ignores case, so "ABC" and "abc" count as the same user.
        return account.getUsername().equalsIgnoreCase(username);
    }


}

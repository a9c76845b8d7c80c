/*
 * Reports whether the device has a connected mobile or Wi-Fi network. When neither is connected,
 * it first shows the internet_error string as a short toast, then returns false. The context
 * supplies both the connectivity service and the toast's resources.
 */
package org.braneTor.HadiTV.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import org.braneTor.HadiTV.R;

public class ConnectivityChecker {

    public static boolean isNetworkAvailable(final Context context) {

        final ConnectivityManager connectivityManager = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        boolean flag;
        // Since && binds tighter than ||, each null check guards only its own network type; a type
        // the device lacks yields null and is skipped, so on a device without mobile data only the
        // Wi-Fi state decides.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            flag = true;
        } else {

            Toast.makeText(context, context.getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

}

/*
 * Static Android helpers that share no state, so each call takes the Context or data it needs. Two
 * connectivity checks ask ConnectivityManager for the active network. isOnline requires a
 * connected network, while checkNetworkAvailable also accepts one that is still connecting but
 * requires it to be available. Other helpers inflate a gzip byte array, combine two big-endian
 * bytes into an int, look for a Service class among running services, and read the SIM operator
 * name from TelephonyManager.
 */
package com.cp.chinesechess.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;

public class NetworkUtil {


    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null) && (netInfo.isConnected());
    }

    public static boolean checkNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo i = conMgr.getActiveNetworkInfo();
        // No active network at all means offline.
        if (i == null) {
            return false;
        }
        // Unlike isOnline, a network that is still connecting passes this check.
        if (!i.isConnectedOrConnecting()) {
            return false;
        }
        if (!i.isAvailable()) {
            return false;
        }
        return true;
    }

    public static byte[] gzipDecompress(byte[] ba) throws IOException,
            DataFormatException {
        // Streams are declared outside the try so finally can close them even when the GZIP header
        // is bad (the constructor throws an IOException) or a read fails.
        GZIPInputStream zipin = null;
        ByteArrayOutputStream out = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(ba);
            zipin = new GZIPInputStream(in);
            out = new ByteArrayOutputStream();
            int len;
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            while ((len = zipin.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            if (zipin != null) {
                zipin.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public static int byteArrayToShort(byte[] arr) {
        // Masking with 0xFF stops sign extension: {0x01, 0x02} gives (1 << 8) + 2 = 258 and {0xFF,
        // 0xFF} gives 65535, not -1. Bytes past index 1 are ignored, and an array shorter than two
        // throws ArrayIndexOutOfBoundsException.
        return ((arr[0] & 0xFF) << 8) + (arr[1] & 0xFF);
    }

    public static boolean isRunning(Context context,Class<? extends Service> service) throws SecurityException {

        String serviceName = service.getName();
        if (serviceName != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Integer.MAX_VALUE requests the full list; matches compare fully qualified class
            // names, and null entries are skipped.
            List<RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            if (runningServices != null) {
                for (RunningServiceInfo runningServiceInfo : runningServices) {
                    if (runningServiceInfo != null
                            && runningServiceInfo.service != null
                            && serviceName.equals(runningServiceInfo.service
                            .getClassName()))
                        return true;
                }
            }
        }
        return false;
    }

    public static String getSimOperatorNam(Context mContext){
        TelephonyManager mngr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return mngr.getSimOperatorName();
    }

}

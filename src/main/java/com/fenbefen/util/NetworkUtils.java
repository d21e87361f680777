/*
 * Classifies the device's active connection, first as connected or not, then as Wi-Fi or a mobile
 * generation, reading the ConnectivityManager from the MyApplication instance so callers pass no
 * Context. The two methods query the manager independently and keep no state, so calls made one
 * after the other can disagree if the network changes in between.
 */
package com.fenbefen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenbefen.MyApplication;

/**
 * 网络是否连接工具类
 */

public final class NetworkUtils {

    /**
     * 网络是否已经连接
     * @return true：有网 false：没网
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline rather than as an error.
        if (cm == null) {
            return false;
        }
        // Any exception thrown while reading the active network is swallowed and leaves this
        // false, so a failure reads as offline.
        boolean retVal = false;
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that exists but is still connecting counts as not connected.
            if (info != null && info.isConnected()) {
                retVal = true;
            }
        } catch (Exception e) {
        }
        return retVal;
    }


    /**
     * 当前网络类型：wifi、2G、3G、4G、nonet 或 unknow
     */
    public static String getNetworkType() {
        // Yields "wifi", "2G", "3G", "4G", "nonet" or "unknow". "unknow" stays when the service is
        // missing, the mobile subtype is NETWORK_TYPE_UNKNOWN or not listed, or the connection is
        // neither Wi-Fi nor mobile.
        String strNetworkType = "unknow";
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return strNetworkType;
        }
        // If the query throws, networkInfo stays null and the result is "nonet", not "unknow".
        NetworkInfo networkInfo = null;
        try {
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype picks the generation: for example NETWORK_TYPE_LTE gives "4G",
                // NETWORK_TYPE_HSPA gives "3G" and NETWORK_TYPE_EDGE gives "2G".
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        strNetworkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        strNetworkType = "2G";
                        break;
                    // Mobile subtypes not listed above, such as 5G, stay "unknow": connected all
                    // the same.
                    default:
                        break;
                }
            }
        } else {
            // Reached both when there is no active network and when one exists but is not yet
            // connected.
            strNetworkType = "nonet";
        }


        return strNetworkType;
    }
}

/*
 * Answers connectivity questions from the active network reported by ConnectivityManager, and
 * derives the device's IPv4 address. getNetWorkInfo is the common source: the availability, type,
 * Wi-Fi and mobile checks all treat its null result as no connection. getNetIpAddr takes the Wi-Fi
 * address from WifiManager when on Wi-Fi, scans the network interfaces when on mobile data, and
 * returns an empty string in every other case.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtil {

    private static final String TAG = NetworkUtil.class.getSimpleName();

    // 如果无网络连接activeNetInfo则为null
    public static NetworkInfo getNetWorkInfo(Context context) {
        // Returns null when the connectivity service is missing or no network is active. Otherwise
        // it logs the state and type name at error level before returning.
        NetworkInfo activeNetInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return activeNetInfo;
        } else {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                Log.e(TAG, "[" + TAG + " - state] " + activeNetInfo.getState());
                Log.e(TAG, "[" + TAG + " - typeName] " + activeNetInfo.getTypeName());
            }
            return activeNetInfo;
        }
    }

    public static boolean isNetAvailable(Context context) {
        boolean isAvailable = false;
        NetworkInfo networkInfo = getNetWorkInfo(context);
        if(networkInfo != null) {
            isAvailable = networkInfo.isAvailable();
        }
        return isAvailable;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo = getNetWorkInfo(context);
        if(networkInfo == null) {
            // -1 stands for no active network. Otherwise the platform's network type value is
            // returned as is.
            return -1;
        } else {
            return networkInfo.getType();
        }
    }

    public static boolean isWifi(Context context) {
        boolean isWifi = false;
        NetworkInfo networkInfo = getNetWorkInfo(context);
        if(networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifi = true;
        }
        return isWifi;
    }

    public static boolean isMobileNet(Context context) {
        boolean isMobileNet = false;
        NetworkInfo networkInfo = getNetWorkInfo(context);
        if(networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            isMobileNet = true;
        }
        return isMobileNet;
    }

    public static String getNetIpAddr(Context context) {
        String ipInfo = "";
        String tmp = "";
        NetworkInfo networkInfo = getNetWorkInfo(context);
        if(networkInfo == null) {
            return ipInfo;
        } else {
            // Only Wi-Fi and mobile are handled. Any other type, such as Ethernet, gives an empty
            // string, as does an empty lookup result.
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                tmp = getWifiIpAddress(context);
                if(!tmp.equals("")) {
                    ipInfo += tmp;
                }

            } else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                tmp = getLocalIpAddress();
                if(!tmp.equals("")) {
                    ipInfo += tmp;
                }
            }

            return ipInfo;
        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. It returns an
     * empty string when there is none or when the enumeration throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();

            while(en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface)en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();

                while(enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getWifiIpAddress(Context context) {
        WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiMan.getConnectionInfo();
        String macAddr = wInfo.getMacAddress();
        String ssid = wInfo.getSSID();
        String ipAddr = "";
        int ipAddress = wInfo.getIpAddress();
        // Zero means no address is assigned and gives an empty string. The int holds the first
        // octet in its lowest byte, so shifting by 0, 8, 16 and 24 gives dotted order; for
        // example, 0x0101A8C0 gives 192.168.1.1. The & 255 mask removes the sign extension of >>,
        // so each octet stays within 0..255.
        if(ipAddress != 0) {
            ipAddr = (ipAddress >> 0 & 255) + "."
                    + (ipAddress >> 8 & 255) + "."
                    + (ipAddress >> 16 & 255) + "."
                    + (ipAddress >> 24 & 255);
        }

        return ipAddr;
    }
}

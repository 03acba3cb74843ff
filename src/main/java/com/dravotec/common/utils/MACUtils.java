/*
 * Reads the device's Wi-Fi MAC address by one of three routes chosen by API level. Below 6.0 it
 * asks WifiManager, on 6.x it reads the wlan0 sysfs file, and from 7.0 on it scans the network
 * interfaces for wlan0. The public method picks the route, strips colons from any result and logs
 * it, and failures give null.
 */
package com.dravotec.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**兼容6.0获取MAC地址
 */
public class MACUtils {

    /**
     * 通过WifiManager获取MAC地址，用于6.0之前
     *
     * @return 失败：返回为空
     */
    private static String getMacDefault(Context context) {
        if (context == null) {
            return null;
        }
        // Asks the application context for the service rather than the given context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return null;
        }
        WifiInfo info = null;
        // Exceptions from getConnectionInfo are swallowed and lead to a null result.
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return null;
        }
        String macAddress = info.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            // Uppercasing with an English locale keeps the letter mapping independent of the
            // device locale.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    /**
     * 读取/sys/class/net/wlan0/address获取MAC地址，用于6.0-7.0
     *
     * @return mac地址
     */
    private static String getMacAddress() {
        String macSerial = null;

        try {
            // Only the first line of the file is read; an IOException is printed and null
            // returned.
            BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            macSerial = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Android 7.0之后获取Mac地址
     * 遍历循环所有的网络接口，找到接口是 wlan0
     *
     * @return null：没有找到
     */
    private static String getMacFromHardware() {
        try {
            // Copies the enumeration into a list; getNetworkInterfaces can throw SocketException,
            // which the catch below handles.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            Log.d("Utils", "all:" + all.size());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // The first wlan0 interface with no hardware address ends the search with
                    // null.
                    return null;
                }
                Log.d("Utils", "macBytes:" + macBytes.length + "," + nif.getName());

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X treats a byte as unsigned, so (byte) -1 prints "FF"; each byte adds two
                    // hex digits and a colon.
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0) {
                    // Drops the trailing colon, so three bytes give "AA:BB:CC".
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 当获取不到mac地址时返回空
     * <p>
     * 兼容5.0、6.0、7.0以上版本获取手机mac地址
     */
    public static String getMacFromHardware(Context context) {
        String macStr = null;
        // Below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //6.0之前
            macStr = getMacDefault(context);
            if (null != macStr) {
                Log.d("Utils", "android 5.0 get mac" + macStr);
                // Colons are removed, so "AA:BB" becomes "AABB"; the other two routes do the same.
                macStr = macStr.replaceAll(":", "");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//6.0-7.0
            macStr = getMacAddress();
            if (null != macStr) {
                Log.d("Utils", "android 6~7 get mac" + macStr);
                macStr = macStr.replaceAll(":", "");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0之后
            macStr = getMacFromHardware();
            if (null != macStr) {
                Log.d("Utils", "android 7 later  get mac" + macStr);
                macStr = macStr.replaceAll(":", "");
            }
        }
        Log.d("Utils", "get MAC:" + macStr);

        return macStr;
    }
}

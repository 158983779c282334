/*
 * Collects device identifiers and properties and applies per-window screen settings. The device ID
 * comes from the OAID stored by `setOaid`, reshaped by its length in `getDeviceId`, or else from a
 * random UUID kept in shared preferences, so `setOaid` must run first for the OAID to be used.
 * Other methods read the Bluetooth name, Wi-Fi signal level, build fields as JSON, IMEI/MEID on
 * older Android, and the WebView user agent, which `setWebViewUserAgent` caches for
 * `getWebViewUserAgent`. Several reads return an empty string rather than throwing when a
 * permission, service or value is missing.
 */
package com.bellebex.commonlib.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Device data.
 */
public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    /**
     * OAID
     */
    private static String oaid = "";

    /**
     * `getDeviceId` treats an OAID equal to this constant like "unknown" and falls back to the
     * persistent UUID.
     */
    private static final String kNoUseOAID = "00000000-0000-0000-0000-000000000000";

    public static String getDeviceId(Context context) {
        LogUtil.print(TAG, "getDeviceId :" + oaid);
        String device_id = "";
        // `TextUtils.isEmpty` also covers a null OAID stored through `setOaid`, so both paths fall
        // back.
        if (!TextUtils.isEmpty(oaid)) {
            if (!TextUtils.equals(oaid, "unknown") && !TextUtils.equals(oaid, kNoUseOAID)) {
                // A 32-character OAID plus its first 16 characters gives a 48-character ID.
                if (oaid.length() == 32) {
                    device_id = oaid + oaid.substring(0, 16);
                } else if (oaid.length() == 31) {
                    // A 31-character OAID plus characters 9 to 16 (8 characters) gives a
                    // 39-character ID.
                    device_id = oaid + oaid.substring(9, 17);
                } else if (oaid.length() > 48) {
                    // Longer OAIDs are cut to their first 48 characters, so every branch yields at
                    // most 48.
                    device_id = oaid.substring(0, 48);
                }
                // 避免异常情况出现空返回
                if (device_id.isEmpty()) {
                    // Lengths matching no branch, for example a 36-character OAID, reach here with
                    // an empty result and are returned unchanged.
                    device_id = oaid;
                }
                return device_id;
            }
        }
        // Also reached when no OAID was set or it was "unknown".
        return getPersistentUUID(context);
    }

    public static String getPersistentUUID(Context context) {
        if (context == null) {
            // Without a context, each call returns a new, unsaved ID, so repeated calls differ.
            return "And_device_" + UUID.randomUUID().toString();
        }

        SharedPreferences sp = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // The ID lives under the key "device_id" in this preferences file; anything else writing
        // that key changes the returned ID.
        String id = sp.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = "And_device_" + UUID.randomUUID().toString();
            // `apply` writes to disk asynchronously, but the in-memory value is visible at once to
            // later reads in the same process.
            sp.edit().putString("device_id", id).apply();
            LogUtil.print(TAG, "Generated new persistent ID: " + id);
        } else {
            LogUtil.print(TAG, "Using existing persistent ID: " + id);
        }
        return id;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid) {
        LogUtil.print(TAG, "setOaid : " + oaid);
        // "unknown" is stored as empty so `getDeviceId` falls back; any other value, null
        // included, is stored as given.
        if (TextUtils.equals(oaid, "unknown")) {
            DeviceUtil.oaid = "";
        } else {
            DeviceUtil.oaid = oaid;
        }
    }

    /**
     * Returns "manufacturer:bluetoothName:model", or an empty string when permission, adapter or
     * lookup fails.
     */
    public static String getDeviceType(Context context) {
        // Android 12+ (API 31+) need BLUETOOTH_CONNECT permission
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.print(TAG, "BLUETOOTH_CONNECT permission not granted.");
                return "";
            }
        }
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Device does not support Bluetooth
            if (mBluetoothAdapter == null) {
                LogUtil.print(TAG, "Bluetooth not supported on this device.");
                return "";
            }
            String deviceName = mBluetoothAdapter.getName();
            return Build.MANUFACTURER + ":" + deviceName + ":" + Build.MODEL;
        } catch (Exception e) {
            LogUtil.print(TAG, "Failed to get device type: " + e);
            return "";
        }
    }

    /**
     * Returns a level from 0 to 5; the Wi-Fi RSSI is used only when the connection reports a
     * BSSID.
     */
    public static int getNetSignalLevel(Activity activity) {
        int netType = NetUtil.getNetType(activity.getBaseContext());
        if (netType == NetUtil.NET_WIFI) {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && connectionInfo.getBSSID() != null) {
                int rssi = connectionInfo.getRssi();
                // Six levels map the RSSI onto 0–5, matching the fallback maximum below.
                return WifiManager.calculateSignalLevel(rssi, 6);
            }
        }
        // Non-Wi-Fi networks, or Wi-Fi without connection details, report the top level 5.
        return 5;
    }

    /**
     * Returns a JSON object of build fields; the key "cpu_api" carries `Build.CPU_ABI`, and an
     * empty string is returned if building the JSON throws.
     */
    public static String getDeviceData() {
        try {
            JSONObject dataMap = new JSONObject();
            dataMap.put("brand", Build.BRAND);
            dataMap.put("cpu_api", Build.CPU_ABI);
            dataMap.put("model", Build.MODEL);
            dataMap.put("manufacturer", Build.MANUFACTURER);
            dataMap.put("os", Build.VERSION.RELEASE);
            // The SDK level is stored as a string, not a JSON number.
            dataMap.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            LogUtil.print(TAG, dataMap.toString());
            return dataMap.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void setMobileBrightness(final Activity activity, final float brightness) {
        LogUtil.print("setMobileBrightness: " + brightness);
        if (activity == null) {
            return;
        }
        // Window attributes are changed on the UI thread, so this method can be called from any
        // thread and returns before the change is applied.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // BRIGHTNESS_OVERRIDE_NONE (-1) drops the override so the window follows the system
                // brightness.
                if (brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                } else {
                    lp.screenBrightness = brightness;
                }
                // Modified attributes take effect only once set back on the window.
                window.setAttributes(lp);
            }
        });
    }

    public static float getMobileBrightness(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        LogUtil.print("getMobileBrightness: " + lp.screenBrightness);
        // Returns the window's override, -1 when none is set, not the system brightness.
        return lp.screenBrightness;
    }

    /**
     * 处理非网络url(微信、支付宝等)
     */
    public static void loadUrlWithScheme(Activity activity, String urlNew) {
        // 处理非网络url(微信、支付宝等)
        try {
            if (TextUtils.isEmpty(urlNew)) {
                return;
            }
            // 以下固定写法
            if (urlNew.startsWith("weixin://") || urlNew.startsWith("alipays://") ||
                urlNew.startsWith("alipay://") || urlNew.startsWith("mailto://") ||
                urlNew.startsWith("tel://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNew));
                activity.startActivity(intent);
            }
        } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
            e.printStackTrace();
        }
    }

    /**
     * 获取手机IMEI
     *
     */
    public static String getImei(Context context) {
        // for below 10
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // On Android 10 and above, this returns empty before the context or permission checks
            // run.
            LogUtil.print(TAG, "IMEI/MEID not allowed on Android 10+");
            return "";
        }
        if (context == null) {
            return "";
        }
        // Check for READ_PHONE_STATE permission before attempting to get the IMEI.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED) {
            LogUtil.print(TAG, "android.permission.READ_PHONE_STATE not granted");
            return "";
        }
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            imei = telephonyManager.getImei();
            if (TextUtils.isEmpty(imei)) {
                // An empty IMEI falls back to the MEID.
                imei = telephonyManager.getMeid();
            }
        } catch (Exception e) {
            LogUtil.printExceptionInfo(e);
            return "";
        } catch (Error e) {
            LogUtil.printExceptionInfo(e);
            return "";
        }
        // The MEID lookup can yield null, which is turned into an empty string.
        if (imei == null) {
            return "";
        }
        return imei;
    }

    public static void setWebViewUserAgent(Context context) {
        // A temporary WebView is created only to read its default user agent and is destroyed
        // before the value is cached.
        WebView webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        webView.destroy();
        webViewUserAgent = userAgent;
    }

    /**
     * Stays empty until `setWebViewUserAgent` has run.
     */
    private static String webViewUserAgent = "";

    public static String getWebViewUserAgent() {
        return webViewUserAgent;
    }

}

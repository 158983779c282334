package com.zalvidor.main;

import com.bellebex.commonlib.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's settings, read once from assets/config.json: product keys and the SDKs' parameters.
 */
public class Config {

    private static final String TAG = "Config";
    private static final String FILE = "config.json";
    private static Config instance;

    private final JSONObject settings;

    private Config(JSONObject settings) {
        this.settings = settings;
    }

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config(read());
        }
        return instance;
    }

    private static JSONObject read() {
        try (InputStream in = BaseApplication.instance.getAssets().open(FILE)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int count;
            while ((count = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, count);
            }
            return new JSONObject(buffer.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.print(TAG, "read " + FILE + " failed: " + e);
            return new JSONObject();
        }
    }

    public String getProductKey() {
        return getString("productKey");
    }

    public String getProductCode() {
        return getString("productCode");
    }

    public String getAppId() {
        return getString("appId");
    }

    public String getString(String key) {
        return settings.optString(key, "");
    }

    public boolean getBoolean(String key) {
        return settings.optBoolean(key, false);
    }

    /**
     * The cloud section as JSON text, "" when the settings have none.
     */
    public String getCloudConfig() {
        JSONObject cloud = settings.optJSONObject("cloudConfig");
        return cloud == null ? "" : cloud.toString();
    }

    /**
     * The constructor parameters of one SDK delegate; none when the SDK is not configured.
     */
    public String[] getSdkParams(String sdk) {
        JSONObject sdks = settings.optJSONObject("sdk");
        JSONArray params = sdks == null ? null : sdks.optJSONArray(sdk);
        if (params == null) {
            return new String[0];
        }
        String[] values = new String[params.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = params.optString(i, "");
        }
        return values;
    }
}

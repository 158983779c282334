package com.mobile.game.cloud.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellebex.commonlib.manager.STPermissionManager;
import com.game.sdk.lib.bean.UserResponse;
import com.game.sdk.lib.util.LogUtil;
import com.mobile.game.sdklib.third.SDKManager;
import com.zalvidor.main.Config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account and cloud state of one process. In the main process it also starts the SDKs and
 * the permission flow on the main activity, and takes the Dart side's cloud calls; in the game
 * process it keeps what the main process pushes.
 */
public class SDKHub {

    private static final String TAG = "SDKHub";
    private static final SDKHub instance = new SDKHub();

    private final DataBridge dataBridge = new DataBridge();
    private SessionListener extraListener;
    private CloudSDKCallback cloudSDKCallback;
    private Activity activity;
    private STPermissionManager permissionManager;
    private boolean permissionsDone;

    private boolean useOfficialSDK;
    private boolean useCloudSDK;
    private String cloudConfigData = "";

    private boolean inGame;
    private boolean inGameScene;
    private boolean resumed;

    private long cloudGameSpaceId;
    private String yidunHeartInfo;
    private String yidunHeartCryptInfo;
    private String yidunToken;

    public interface SessionListener {
        void onLoginSuccess(UserResponse user);

        void onLogout();
    }

    /**
     * The main screen's answers to the Dart side's cloud calls.
     */
    public interface CloudSDKCallback {
        void startCloudGame(Long spaceInfoId);

        void exitCloudAndStartGame(Long serverId);

        void updateStCookie(String cookie);

        void setCloudApi(String cloudApi);
    }

    public static SDKHub getInstance() {
        return instance;
    }

    /**
     * Reads the cloud settings. On the main activity it also inits the SDKs and asks for the
     * missing permissions one at a time; once none is missing the SDKs init again, so the ones
     * waiting for a permission start.
     */
    public void init(Context context) {
        Config config = Config.getInstance();
        useOfficialSDK = config.getBoolean("useOfficialSDK");
        useCloudSDK = config.getBoolean("useCloudSDK");
        cloudConfigData = config.getCloudConfig();
        dataBridge.cloudData.setCloudApi(config.getString("cloudApi"));
        LogUtil.print(TAG, "init " + context.getClass().getSimpleName());
        if (context instanceof Activity) {
            activity = (Activity) context;
            SDKManager.getInstance().init(activity);
            permissionsDone = false;
            permissionManager = new STPermissionManager(activity, this::onPermissionsFinished);
            permissionManager.hasPermissionsToApply();
            permissionManager.requestPermissions();
        }
    }

    private void onPermissionsFinished() {
        LogUtil.print(TAG, "permissions finished");
        permissionsDone = true;
        if (activity != null) {
            SDKManager.getInstance().init(activity);
        }
    }

    public DataBridge getDataBridge() {
        return dataBridge;
    }

    public boolean getUseOfficialSDK() {
        return useOfficialSDK;
    }

    public boolean getUseCloudSDK() {
        return useCloudSDK;
    }

    public String getCloudConfigData() {
        return cloudConfigData;
    }

    public void setExtraListener(SessionListener listener) {
        extraListener = listener;
    }

    public void setCloudSDKCallback(CloudSDKCallback callback) {
        cloudSDKCallback = callback;
    }

    // ========== 账号会话 ==========

    /**
     * Takes the account session JSON ({"stCookie", "userName", "nickName"}) as the current user and
     * tells the listener. A session that is no JSON object or has no cookie is refused.
     */
    public void applyRemoteAccountSession(String accountSessionJson) {
        UserResponse user;
        try {
            JSONObject json = new JSONObject(accountSessionJson);
            user = new UserResponse(json.optString("stCookie", ""),
                    json.optString("userName", ""), json.optString("nickName", ""));
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("account session is not a JSON object", e);
        }
        if (TextUtils.isEmpty(user.getStCookie())) {
            throw new IllegalArgumentException("account session has no stCookie");
        }
        dataBridge.currentUser = user;
        LogUtil.print(TAG, "account session applied: " + user.getUserName());
        if (extraListener != null) {
            extraListener.onLoginSuccess(user);
        }
    }

    public void clearRemoteAccountSession() {
        dataBridge.currentUser = null;
        LogUtil.print(TAG, "account session cleared");
        if (extraListener != null) {
            extraListener.onLogout();
        }
    }

    // ========== Dart 侧的云调用 ==========

    public void startCloudGame(long spaceInfoId) {
        if (cloudSDKCallback != null) {
            cloudSDKCallback.startCloudGame(spaceInfoId);
        }
    }

    public void exitCloudAndStartGame(long serverId) {
        if (cloudSDKCallback != null) {
            cloudSDKCallback.exitCloudAndStartGame(serverId);
        }
    }

    public void updateStCookie(String cookie) {
        dataBridge.updateStCookie(cookie);
        if (cloudSDKCallback != null) {
            cloudSDKCallback.updateStCookie(cookie);
        }
    }

    public void setCloudApi(String cloudApi) {
        dataBridge.cloudData.setCloudApi(cloudApi);
        if (cloudSDKCallback != null) {
            cloudSDKCallback.setCloudApi(cloudApi);
        }
    }

    // ========== 主进程推送到游戏进程的状态 ==========

    public void setSDKConfig(boolean useOfficialSDK, boolean useCloudSDK) {
        this.useOfficialSDK = useOfficialSDK;
        this.useCloudSDK = useCloudSDK;
    }

    public void setCloudConfigData(String cloudConfigData) {
        this.cloudConfigData = cloudConfigData;
    }

    /**
     * The cloud game the main process asked the game to start; 0 when none.
     */
    public long getCloudGameSpaceId() {
        return cloudGameSpaceId;
    }

    public void setCloudGameSpaceId(long spaceInfoId) {
        cloudGameSpaceId = spaceInfoId;
    }

    public void setYidunHeartData(String info, String cryptInfo) {
        yidunHeartInfo = info;
        yidunHeartCryptInfo = cryptInfo;
    }

    public String getYidunHeartInfo() {
        return yidunHeartInfo;
    }

    public String getYidunHeartCryptInfo() {
        return yidunHeartCryptInfo;
    }

    /**
     * The newest anti-cheat token as "businessId|productId|token".
     */
    public String getYidunToken() {
        return yidunToken;
    }

    public void setYidunToken(String businessId, String productId, String token) {
        yidunToken = businessId + "|" + productId + "|" + token;
    }

    // ========== 游戏状态 ==========

    public void enterGame() {
        inGame = true;
        LogUtil.print(TAG, "enterGame");
    }

    public void exitGame() {
        inGame = false;
        LogUtil.print(TAG, "exitGame");
    }

    public void enterGameScene() {
        inGameScene = true;
    }

    public void exitGameScene() {
        inGameScene = false;
    }

    public boolean isInGame() {
        return inGame;
    }

    public boolean isInGameScene() {
        return inGameScene;
    }

    // ========== Activity 回调 ==========

    /**
     * The main activity, shown again, is the one the permission flow and SDKs use.
     */
    public void rebind(Activity activity) {
        if (this.activity != activity) {
            LogUtil.print(TAG, "rebind " + activity);
            this.activity = activity;
            permissionManager = new STPermissionManager(activity, this::onPermissionsFinished);
        }
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    /**
     * The activity is gone: the hub lets go of it and of its Dart callback.
     */
    public void onDestroy() {
        activity = null;
        permissionManager = null;
        cloudSDKCallback = null;
    }

    /**
     * Back from another screen: a permission flow that has not finished asks again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.print(TAG, "onActivityResult " + requestCode + " " + resultCode);
        if (permissionManager != null && !permissionsDone) {
            permissionManager.hasPermissionsToApply();
            permissionManager.requestPermissions();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The current account and cloud data, as the game and the main screen read them.
     */
    public class DataBridge {
        private UserResponse currentUser;
        private final CloudData cloudData = new CloudData();

        /**
         * The current account as JSON, "" when nobody is signed in.
         */
        public String getAccountInfo() {
            if (currentUser == null) {
                return "";
            }
            try {
                return new JSONObject()
                        .put("stCookie", currentUser.getStCookie())
                        .put("userName", currentUser.getUserName())
                        .put("nickName", currentUser.getNickName())
                        .toString();
            } catch (JSONException e) {
                return "";
            }
        }

        public UserResponse getCurrentUser() {
            return currentUser;
        }

        /**
         * Sets the signed-in user as pushed from the main process; null when logged out.
         */
        public void setCurrentUser(UserResponse user) {
            currentUser = user;
        }

        /**
         * A new session cookie for the current user, or for a user known only by it.
         */
        public void updateStCookie(String cookie) {
            currentUser = currentUser == null ? new UserResponse(cookie, "", "")
                    : new UserResponse(cookie, currentUser.getUserName(), currentUser.getNickName());
        }

        public CloudData getCloudData() {
            return cloudData;
        }

        /**
         * What the game gets at its start: the screen's choices, the product and the account.
         */
        public String buildJumpToGameJson(String appId, String agentId, String showVerName, int hookType,
                                          String productKey, String productCode) {
            try {
                return new JSONObject()
                        .put("appId", appId)
                        .put("agentId", agentId)
                        .put("showVerName", showVerName)
                        .put("hookType", hookType)
                        .put("productKey", productKey)
                        .put("productCode", productCode)
                        .put("accountInfo", getAccountInfo())
                        .put("cloudApi", cloudData.getCloudApi())
                        .put("useOfficialSDK", useOfficialSDK)
                        .put("useCloudSDK", useCloudSDK)
                        .toString();
            } catch (JSONException e) {
                LogUtil.print(TAG, "buildJumpToGameJson " + e);
                return "";
            }
        }
    }

    public static class CloudData {
        private String cloudApi;

        public String getCloudApi() {
            return cloudApi;
        }

        public void setCloudApi(String cloudApi) {
            this.cloudApi = cloudApi;
        }
    }
}

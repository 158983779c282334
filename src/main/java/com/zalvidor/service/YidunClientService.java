package com.zalvidor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.game.sdk.lib.bean.UserResponse;
import com.mobile.game.cloud.sdk.SDKHub;
import com.bellebex.commonlib.utils.LogUtil;

/**
 * Runs in the game process. YtGameService binds it and pushes login, config and anti-cheat data,
 * which land in this process's SDKHub, where the game reads them.
 */
public class YidunClientService extends Service {

    private static final String TAG = "YidunClientService";

    private final IYidunClientAidlInterface.Stub binder = new IYidunClientAidlInterface.Stub() {
        @Override
        public void startCloudGame(long spaceInfoId) {
            LogUtil.print(TAG, "startCloudGame " + spaceInfoId);
            SDKHub.getInstance().setCloudGameSpaceId(spaceInfoId);
        }

        @Override
        public void updateStCookie(String cookie) {
            LogUtil.print(TAG, "updateStCookie " + cookie);
            SDKHub.getInstance().getDataBridge().updateStCookie(cookie);
        }

        @Override
        public void setCloudApi(String cloudApi) {
            LogUtil.print(TAG, "setCloudApi " + cloudApi);
            SDKHub.getInstance().getDataBridge().getCloudData().setCloudApi(cloudApi);
        }

        @Override
        public void logout() {
            LogUtil.print(TAG, "logout");
            SDKHub.getInstance().getDataBridge().setCurrentUser(null);
        }

        @Override
        public void loginSuccess(String stCookie, String userName, String nickName) {
            LogUtil.print(TAG, "loginSuccess " + userName);
            SDKHub.getInstance().getDataBridge().setCurrentUser(new UserResponse(stCookie, userName, nickName));
        }

        @Override
        public void updateConfig(String config) {
            LogUtil.print(TAG, "updateConfig " + config);
            SDKHub.getInstance().setCloudConfigData(config);
        }

        @Override
        public void updateSDKConfig(boolean useOfficialSDK, boolean useCloudSDK) {
            LogUtil.print(TAG, "updateSDKConfig " + useOfficialSDK + " " + useCloudSDK);
            SDKHub.getInstance().setSDKConfig(useOfficialSDK, useCloudSDK);
        }

        @Override
        public void sendYidunHeartData(String info, String cryptInfo) {
            LogUtil.print(TAG, "sendYidunHeartData");
            SDKHub.getInstance().setYidunHeartData(info, cryptInfo);
        }

        @Override
        public void sendYidunToken(String businessId, String productId, String token) {
            LogUtil.print(TAG, "sendYidunToken " + businessId);
            SDKHub.getInstance().setYidunToken(businessId, productId, token);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.print(TAG, "onBind " + intent.getAction());
        return binder;
    }
}

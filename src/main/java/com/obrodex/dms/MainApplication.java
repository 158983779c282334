/*
 * Sets up the app differently in each process. The main process hosts SDKHub and answers the game
 * process, while any other process builds a behavior and a data provider that share one
 * AidlServiceManager and then initializes its own SDKHub. In the main process, game-process events
 * that arrive through YtGameService are posted onto the main looper before they reach SDKHub, and
 * SDKHub login and logout events are sent back through YtGameService. attachBaseContext also gives
 * every non-main process its own WebView data directory.
 */
package com.obrodex.dms;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.game.sdk.lib.bean.UserResponse;
import com.mobile.game.cloud.sdk.CloudApiReplay;
import com.mobile.game.cloud.sdk.SDKHub;
import com.mobile.game.core.CommonProjectBehavior;
import com.mobile.game.core.LocalProvider;
import com.mobile.game.core.RemoteProvider;
import com.bellebex.commonlib.utils.AppUtil;
import com.bellebex.commonlib.utils.LogUtil;
import com.bellebex.commonlib.utils.ProcessUtil;
import com.zalvidor.main.BaseApplication;
import com.zalvidor.service.AidlServiceManager;
import com.zalvidor.service.IGameMainProcessHandler;
import com.zalvidor.service.YtGameService;
import com.zalvidor.bellebex.PlatformSDK;

public class MainApplication extends BaseApplication {

    private static final String TAG = "MainApplication";

    // 主进程 Handler，用于在主线程处理游戏进程回调
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        // These static settings are assigned before super.onCreate() so that they are already in
        // place while the base class initializes.
        AppUtil.useYidun = true;
        AppUtil.projectType = BuildConfig.projectType;
        AppUtil.applicationID = BuildConfig.APPLICATION_ID;
        super.onCreate();

        instance = this;
        // Only the main process registers the cross-process handler and the session listener; the
        // else branch covers every other process of the app.
        if (ProcessUtil.isMainProcess(this)) {
            // ========== 主进程：注册框架回调 ==========
            PlatformSDK.projectBehavior = new CommonProjectBehavior();
            PlatformSDK.dataProvider = new LocalProvider(this);

            // 注册游戏进程事件回调 → 转发到 SDKHub
            YtGameService.setMainProcessHandler(new IGameMainProcessHandler() {
                @Override
                public void onGameEnter() {
                    mainHandler.post(() -> {
                        LogUtil.print(TAG, "game process entered");
                        SDKHub.getInstance().enterGame();
                    });
                }

                @Override
                public void onGameExit() {
                    mainHandler.post(() -> {
                        LogUtil.print(TAG, "game process exited");
                        SDKHub.getInstance().exitGameScene();
                        SDKHub.getInstance().exitGame();
                    });
                }

                @Override
                public void enterGameScene() {
                    // The log line runs on the calling thread; only the SDKHub call is moved to
                    // the main thread.
                    LogUtil.print(TAG, "game enter scene");
                    mainHandler.post(() -> SDKHub.getInstance().enterGameScene());
                }

                @Override
                public String getAccountInfo() {
                   // Answered synchronously on whichever thread calls it, not posted, because a
                   // value has to be returned; any failure gives an empty string.
                   try {
                       return SDKHub.getInstance().getDataBridge().getAccountInfo();
                   }catch (Exception e){
                       return "";
                   }
                }

                @Override
                public void onGameConnected() {
                    // 游戏进程连接时在主线程推送登录状态和配置信息
                    mainHandler.post(() -> {
                        // The first push runs as soon as the posted task runs, and the two delayed
                        // pushes fire 1.5 s and 3.5 s after that, so the game process receives the
                        // same state three times.
                        pushLoginAndConfig();
                        // 延迟再推送两次，确保游戏进程已完成初始化
                        mainHandler.postDelayed(this::pushLoginAndConfig, 1500);
                        mainHandler.postDelayed(this::pushLoginAndConfig, 3500);
                    });
                }

                @Override
                public void onAccountSessionChanged(String accountSessionJson) {
                    // 转到主线程，将账号会话应用到 SDKHub
                    mainHandler.post(() -> {
                        // Only an IllegalArgumentException is caught here and logged.
                        try {
                            SDKHub.getInstance().applyRemoteAccountSession(accountSessionJson);
                        } catch (IllegalArgumentException e) {
                            LogUtil.print(TAG, "invalid remote account session: " + e.getMessage());
                        }
                    });
                }

                @Override
                public void onAccountSessionCleared() {
                    mainHandler.post(() -> SDKHub.getInstance().clearRemoteAccountSession());
                }

                /** 将登录状态和配置信息推送到游戏进程 */
                private void pushLoginAndConfig() {
                    LogUtil.print(TAG, "push config/login to game process");
                    // 推送 SDK 配置
                    YtGameService.notifyUpdateSDKConfig(
                            SDKHub.getInstance().getUseOfficialSDK(),
                            SDKHub.getInstance().getUseCloudSDK());
                    // The cloud API is pushed only when nonEmpty() returns a non-null value.
                    String cloudApi = CloudApiReplay.nonEmpty(
                            SDKHub.getInstance().getDataBridge().getCloudData().getCloudApi());
                    if (cloudApi != null) {
                        YtGameService.notifySetCloudApi(cloudApi);
                    }
                    // 推送云配置数据
                    String cloudConfig = SDKHub.getInstance().getCloudConfigData();
                    if (cloudConfig != null && !cloudConfig.isEmpty()) {
                        YtGameService.notifyUpdateConfig(cloudConfig);
                    }
                    // 推送用户登录信息
                    UserResponse user = SDKHub.getInstance().getDataBridge().getCurrentUser();
                    // Login is pushed only for a user with a non-empty cookie; with no user,
                    // nothing is sent, and no logout is sent either.
                    if (user != null && !TextUtils.isEmpty(user.getStCookie())) {
                        YtGameService.notifyLoginSuccess(
                                user.getStCookie(),
                                user.getUserName(),
                                user.getNickName());
                    }
                }
            });

            // SDKHub 登录/登出回调 → IPC 转发到游戏进程
            SDKHub.getInstance().setExtraListener(new SDKHub.SessionListener() {
                @Override
                public void onLoginSuccess(UserResponse user) {
                    LogUtil.print(TAG, "main SDKHub onLoginSuccess -> notify game process");
                    // Uses the same cookie check as pushLoginAndConfig(), so both paths send
                    // identical login notifications.
                    if (!TextUtils.isEmpty(user.getStCookie())) {
                        YtGameService.notifyLoginSuccess(
                                user.getStCookie(),
                                user.getUserName(),
                                user.getNickName());
                    }
                }

                @Override
                public void onLogout() {
                    LogUtil.print(TAG, "main SDKHub onLogout -> notify game process");
                    YtGameService.notifyLogout();
                }
            });
        } else {
            // ========== 游戏进程：注册数据提供者和行为处理器 ==========
            AidlServiceManager aidlServiceManager = new AidlServiceManager();
            // A single AidlServiceManager instance is shared by the behavior and the data
            // provider.
            PlatformSDK.projectBehavior = new CommonProjectBehavior(aidlServiceManager);
            PlatformSDK.dataProvider = new RemoteProvider(aidlServiceManager);

            // 在游戏进程中初始化 SDKHub
            SDKHub.getInstance().init(this);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        fixWebViewMultiProcess();
    }

    private void fixWebViewMultiProcess() {
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28,
        // and from that level several processes cannot share one WebView data directory. Each
        // process whose name differs from the package name therefore gets its process name as a
        // suffix, while the main process keeps the default. The suffix must be set before any
        // WebView is used in that process, which is why this runs from attachBaseContext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = getProcessName();
                if (processName != null && !processName.equals(getPackageName())) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Throwable e) {
                // Any failure, including an IllegalStateException when a WebView was already used,
                // is only printed, and startup continues.
                e.printStackTrace();
            }
        }
    }
}

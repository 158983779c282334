package com.mobile.game.sdklib.yidun;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.mobile.game.sdklib.event.DeviceEvent;
import com.mobile.game.sdklib.event.YidunTokenEvent;
import com.mobile.game.sdklib.third.IThirdSDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.utils.SDKLogPrinter;
import com.netease.htprotect.HTProtect;
import com.netease.htprotect.HTProtectConfig;
import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.result.AntiCheatResult;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts the HTProtect SDK when useYidun is set, posts device checks and role tokens over
 * EventBus. FakeYiDunDataGenerator is started on login and role info and stopped on logout,
 * whether or not useYidun is set.
 */
public class YiDunDelegate extends IThirdSDKDelegate {
    public static final String TAG = "YiDunDelegate";
    private final static String GAME_KEY = "YOUR_GAME_KEY";
    private final static String BUSINESS_ID = "YOUR_BUSINESS_ID";
    private final static String PRODUCT_ID = "YOUR_PRODUCT_ID";

    // token 回调时间间隔
    private static final int DEFAULT_TIME_PERIOD = 5 * 60 * 1000;
    private Timer getTokenTimer;
    private boolean useYidun;
    private final FakeYiDunDataGenerator fakeDataGenerator = new FakeYiDunDataGenerator();

    public YiDunDelegate(Context context, boolean useYidun, String... args) {
        super(context, args);
        this.useYidun = useYidun;
    }

    /**
     * This constructor always turns HTProtect on.
     */
    public YiDunDelegate(Context context, String... args) {
        super(context, args);
        this.useYidun = true;
    }

    @Override
    protected void formatParams(Context context, String... args) {

    }

    @Override
    protected void preInit(Context context) {
        SDKLogPrinter.print("YiDunDelegate pre init start...");
    }

    @Override
    public boolean isCanInit() {
        return true;
    }

    @Override
    public void init(Context context) {
        if (!isCanInit() || isInitSuccess) return;
        // Marked done before the SDK call, so a second init never runs again, even when useYidun
        // is false.
        isInitSuccess = true;
        if (useYidun) {
            HTProtectConfig config = new HTProtectConfig();
            config.setGameKey(GAME_KEY);
            config.setServerType(1);
            HTProtect.init(context.getApplicationContext(), PRODUCT_ID, (i, s) -> {
                SDKLogPrinter.print(" code is::" + i + " String is :" + s);
            }, config);
            SDKLogPrinter.print("YiDunDelegate init success, sdk version----> 5.7.8");
            deviceInfo();
        }
    }

    private void deviceInfo() {
        String emulatorInfo = HTProtect.ioctl(1, "");
        // Only the text after the first ':' is used. With no ':', indexOf gives -1 and the whole
        // string is kept.
        String emulator = emulatorInfo.substring(emulatorInfo.indexOf(':') + 1);

        String rootInfo = HTProtect.ioctl(2, "");
        String root = rootInfo.substring(rootInfo.indexOf(':') + 1);

        DeviceEvent event = new DeviceEvent();
        // An empty value or "None" means no emulator. Root is reported only for "1".
        event.setEmulator(!emulator.isEmpty() && !emulator.equals("None"));
        event.setEmulatorName(emulator);
        event.setRoot(root.equals("1"));
        EventBus.getDefault().post(event);
        SDKLogPrinter.print("YiDunDelegate : " + event.toString());
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... args) {
        switch (event) {
            case LOGIN:
                fakeDataGenerator.startFakeInfo();
                break;
            case SET_ROLE_INFO:
                if (useYidun) {
                    // Needs exactly roleId, roleName, serverId, roleLevel and chapter. Any other
                    // count skips HTProtect but still starts FakeYiDunDataGenerator.
                    if (args.length != 5) break;
                    String roleId = args[0];
                    String roleName = args[1];
                    String serverId = args[2];
                    String roleLevel = args[3];
                    String chapter = args[4];
                    // roleLevel must parse as an int because it is also passed as the vip value.
                    int vip = Integer.parseInt(roleLevel);
                    HTProtect.setRoleInfo(BUSINESS_ID, roleId, roleName, serverId, roleLevel, vip, chapter);
                    startGetTokenTimer();// 定时刷新token
                }
                fakeDataGenerator.startFakeInfo();
                break;
            case TOUCH_EVENT:
                if (useYidun) {
                    if (args.length <= 0) break;
                    try {
                        int opType = Integer.parseInt(args[0]);
                        int index = Integer.parseInt(args[1]);
                        HTProtect.registerTouchEvent(opType, index);
                    } catch (Exception e) {
                        Log.d(TAG, "Yidun registerTouchEvent error:" + e.toString());
                    }
                }
                break;
            case LOGOUT:
                if (useYidun) {
                    Log.d(TAG, "Yidun logout");
                    HTProtect.logOut();
                    stopGetTokenTimer();
                    HTProtect.unregisterTouchEvent();
                }
                fakeDataGenerator.stopFakeInfo();
                break;
        }
    }


    @Override
    public void onActivityLifeCycleEvent(Activity activity, Lifecycle.Event event, Object... args) {
        super.onActivityLifeCycleEvent(activity, event, args);
    }


    private void startGetTokenTimer() {
        // Cancels the previous timer first, so repeated role updates never leave two timers
        // posting tokens.
        stopGetTokenTimer();
        getTokenTimer = new Timer();
        // The first token is requested at once, then every DEFAULT_TIME_PERIOD. Each request gets
        // a 5000 timeout argument.
        getTokenTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HTProtect.getTokenAsync(5000, BUSINESS_ID, new GetTokenCallback() {
                    @Override
                    public void onResult(AntiCheatResult tResult) {
                        // Only code 200 posts a YidunTokenEvent. Other results are dropped without
                        // notice.
                        if (tResult.code == 200) {
                            //获取token成功，其中 tResult.token 为token值
                            EventBus.getDefault().post(new YidunTokenEvent(tResult.businessId, PRODUCT_ID, tResult.token));
                        }
                    }
                });
            }
        }, 0, DEFAULT_TIME_PERIOD);
    }

    private void stopGetTokenTimer() {
        if (getTokenTimer != null) {
            getTokenTimer.cancel();
        }
        getTokenTimer = null;
    }
}

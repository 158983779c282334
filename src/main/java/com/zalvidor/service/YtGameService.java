/*
 * Bound service that bridges a client service and the game SDK layer. onBind subscribes to
 * EventBus, binds to YidunClientService and returns a YidunBinder, whose calls become SDKManager
 * events or go to the static main-process handler. Once the client service connects, its interface
 * is kept in an instance field for the EventBus subscribers and in a static field for the static
 * notify methods. Before that connection, and after unbind or disconnect, those notify methods and
 * subscribers do nothing. A handler set through setMainProcessHandler receives connection and game
 * callbacks only from the moment it is set.
 */
package com.zalvidor.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.mobile.game.sdklib.event.YidunHeartBeatEvent;
import com.mobile.game.sdklib.event.YidunTokenEvent;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.third.SDKManager;
import com.bellebex.commonlib.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YtGameService extends Service {
    private static final String TAG = "YtGameService";

    /**
     * Static copy of the client interface, so the static notify methods can reach it without a
     * service instance. It is set in onServiceConnected and cleared on disconnect or unbind, by
     * whichever service instance does so last.
     */
    private static IYidunClientAidlInterface sClientAidlInterface;
    private IYidunClientAidlInterface clientAidlInterface;
    /**
     * Static, so it is shared by all service instances and outlives each one; it is null until
     * setMainProcessHandler is called, and every use checks for null first.
     */
    private static IGameMainProcessHandler mainProcessHandler;

    public static void setMainProcessHandler(IGameMainProcessHandler handler){
        mainProcessHandler = handler;
    }

    /**
     * Every notify method follows one pattern: read the static client interface, return silently
     * if no client is connected, otherwise make the remote call and log a RemoteException rather
     * than rethrow it. Callers therefore get no signal that a notification was dropped.
     */
    public static void notifyStartCloudGame(final long spaceInfoId){
        IYidunClientAidlInterface gameInterface = getClientInterface();
        if (null == gameInterface){
            return ;
        }

        try{
            gameInterface.startCloudGame(spaceInfoId);
        }catch (RemoteException e){
            LogUtil.print(TAG, "notifyStartCloudGame error: " + e);
        }
    }

    public static void notifyUpdateCookie(String cookie){
        IYidunClientAidlInterface gameInterface = getClientInterface();
        if (null == gameInterface){
            return ;
        }

        try{
            gameInterface.updateStCookie(cookie);
        }catch (RemoteException e){
            LogUtil.print(TAG, "notifyUpdateCookie error: " + e);
        }
    }

    public static void notifySetCloudApi(String api){
        IYidunClientAidlInterface gameInterface = getClientInterface();
        if (null == gameInterface){
            return ;
        }

        try{
            gameInterface.setCloudApi(api);
        }catch (RemoteException e){
            LogUtil.print(TAG, "notifySetCloudApi error: " + e);
        }
    }

    public static void notifyLogout(){
        IYidunClientAidlInterface gameInterface = getClientInterface();
        if (null == gameInterface){
            return ;
        }

        try {
            gameInterface.logout();
        }catch (RemoteException e){
            LogUtil.print(TAG, "notifyLogout error: " + e);
        }
    }

    public static void notifyLoginSuccess(String stCookie, String userName, String nickName){
        IYidunClientAidlInterface gameInterface = getClientInterface();
        if(null == gameInterface){
            return ;
        }

        try{
            gameInterface.loginSuccess(stCookie, userName, nickName);
        }catch (RemoteException e){
            LogUtil.print(TAG, "notifyLoginSuccess error: " + e);
        }
    }

    public static void notifyUpdateConfig(String appCfg){
        IYidunClientAidlInterface gameInterface = getClientInterface();
        if (null == gameInterface){
            return ;
        }

        try{
            gameInterface.updateConfig(appCfg);
        }catch (RemoteException e){
            LogUtil.print(TAG, "notifyUpdateConfig error: " + e);
        }
    }

    public static void notifyUpdateSDKConfig(boolean useOfficialSDK, boolean useCloudSDK){
        IYidunClientAidlInterface gameInterface = getClientInterface();
        if (null == gameInterface){
            return ;
        }

        try{
            gameInterface.updateSDKConfig(useOfficialSDK, useCloudSDK);
        }catch(RemoteException e){
            LogUtil.print(TAG, "notifyUpdateSDKConfig error: " +e);
        }
    }

    /**
     * Callers keep the returned value in a local, so the field being cleared between their null
     * check and their call cannot cause a NullPointerException.
     */
    private static IYidunClientAidlInterface getClientInterface(){
        return sClientAidlInterface;
    }

    /**
     * Game type sent by the binding client in the "stGameType" extra; it is null if the extra is
     * absent.
     */
    String gameType;

    @Override
    public IBinder onBind(Intent intent) {
        // This registration is paired with the unregister in onUnbind. EventBus throws if the same
        // subscriber registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);

        gameType = intent.getStringExtra("stGameType");
        LogUtil.print(TAG, "start bind package----->" + gameType);

        //绑定客户端服务
        Intent clientIntent = new Intent(YtGameService.this, YidunClientService.class);
        clientIntent.setAction(IYidunClientAidlInterface.class.getName());

        // BIND_AUTO_CREATE starts the client service if needed. The connection arrives later
        // through clientConnection, so the client interface is still null when this method
        // returns.
        bindService(clientIntent, clientConnection, BIND_AUTO_CREATE);

        // Android normally calls onBind once per intent and reuses the returned binder for later
        // clients.
        return new YidunBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        EventBus.getDefault().unregister(this);
        //断开客户端服务
        unbindService(clientConnection);
        // An explicit unbindService does not trigger onServiceDisconnected, so both handles have
        // to be cleared here.
        clientAidlInterface = null;
        sClientAidlInterface = null;
        // super.onUnbind returns false, so a later bind calls onBind again rather than onRebind,
        // which registers with EventBus again after the unregister above.
        return super.onUnbind(intent);
    }

    /**
     * ThreadMode.MAIN delivers both events on the main thread, so the remote calls they make are
     * issued from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleYidunHeartData(final YidunHeartBeatEvent ev){
        try {
            // Events posted before the client connects or after it disconnects are dropped without
            // logging.
            if (null != clientAidlInterface){
                clientAidlInterface.sendYidunHeartData(ev.getInfo(), ev.getCryptInfo());
            }
        }catch (RemoteException re){
            LogUtil.print(TAG, "handleYidunHeartData Error:" + re.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleYidunToken(final YidunTokenEvent ev){
        try {
            if (null != clientAidlInterface){
                clientAidlInterface.sendYidunToken(ev.getBusinessId(), ev.getProductId(), ev.getToken());
            }
        }catch (RemoteException re){
            LogUtil.print(TAG, "handleYidunToken Error:" + re.toString());
        }
    }

    private final ServiceConnection clientConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.print(TAG, "onServiceConnected: process--->"+android.os.Process.myPid());
            // The logged pid identifies the process this callback runs in.
            clientAidlInterface = IYidunClientAidlInterface.Stub.asInterface(service);
            sClientAidlInterface = clientAidlInterface;

            // The handler hears only about connections that happen after it is set; a handler set
            // later gets no onGameConnected for an existing connection.
            if (mainProcessHandler != null){
                mainProcessHandler.onGameConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the binding is lost, for instance when the client's process
            // dies, not on unbindService. Both handles are cleared so that no later call goes to
            // the dead binder.
            LogUtil.print(TAG, "onServiceDisconnected: " + clientAidlInterface);
            clientAidlInterface = null;
            sClientAidlInterface = null;

            if (mainProcessHandler != null){
                // onGameExit is also reached from YidunBinder.onExitGame, so the handler may
                // receive it from both paths.
                mainProcessHandler.onGameExit();
            }
        }
    };

    /**
     * TextUtils.equals accepts null, so a missing game type gives false instead of an exception.
     */
    boolean is3DGameType(){
        return TextUtils.equals(gameType,"3D");
    }

    /**
     * Binder handed to binding clients. When called from another process, these methods run on a
     * Binder pool thread, not the main thread, so the SDKManager and handler calls they make run
     * there too.
     */
    class YidunBinder extends IYtGameAidlInterface.Stub {
        @Override
        public void setGuid(long guid) {
        }

        /**
         * Arrives by position, and is forwarded in the order received.
         */
        @Override
        public void setRoleInfo(String roleId, String roleName, String serverId, String roleLevel, String chapter) {
            //直接调用sdk的setRoleInfo接口
            SDKManager.getInstance().onEvent(YtGameService.this,SDKEvent.SET_ROLE_INFO,roleId,roleName,serverId,roleLevel,chapter);
        }

        @Override
        public void setHTPImpIoctl(int opType, int index) {
            // Both ints are turned into decimal strings, so opType 3 and index 7 give "3" and "7".
            // The handler is then notified of scene entry, just as in enterGameScene.
            SDKManager.getInstance().onEvent(YtGameService.this,SDKEvent.TOUCH_EVENT,String.valueOf(opType),String.valueOf(index));

            if (null != mainProcessHandler){
                mainProcessHandler.enterGameScene();
            }
        }

        @Override
        public void startPay(String roleInfo, String orderNo, String sellerId, String payMoney) {
            // The SDKs get the amount first, then the order number; they read the values by
            // position.
            //直接调用sdk的onPay接口
            SDKManager.getInstance().onEvent(YtGameService.this,SDKEvent.PAY,payMoney,orderNo,roleInfo,sellerId);
        }

        //结束支付
        @Override
        public void finishPay(int code) {
            // The code is passed on as a decimal string, so -1 becomes "-1".
            SDKManager.getInstance().onEvent(YtGameService.this,SDKEvent.PAY_FINISH,String.valueOf(code));
        }

        //服务器返回支付结果
        @Override
        public void serverFinishPay(String userId, String orderId, String cpOrderInfoJson, String payMoney, int payWay){
            // The pay way goes first, as a decimal string (21 becomes "21"), followed by the
            // amount, user id, order id and order info.
            SDKManager.getInstance().onEvent(YtGameService.this,SDKEvent.PAY_FINISH_BY_SERVER,String.valueOf(payWay),payMoney,userId,orderId,cpOrderInfoJson);
        }


        //登录
        @Override
        public void login(String playerId) {
            //调用sdk的Login接口
            SDKManager.getInstance().onEvent(YtGameService.this,SDKEvent.LOGIN,playerId);
        }

        //创角
        @Override
        public void createRole(String info) {
            // info is passed through unchanged as the single event argument.
            SDKManager.getInstance().onEvent(YtGameService.this,SDKEvent.CREATE_ROLE,info);
        }

        @Override
        public void logout() {
            SDKManager.getInstance().onEvent(YtGameService.this,SDKEvent.LOGOUT);
        }

        @Override
        public void onEnterGame() {
            LogUtil.print(TAG, "game process onEnterGame");
            if (null != mainProcessHandler){
                mainProcessHandler.onGameEnter();
            }
        }

        @Override
        public void onExitGame() {
            LogUtil.print(TAG, "game process onExitGame");
            if (null != mainProcessHandler){
                mainProcessHandler.onGameExit();
            }
        }

        @Override
        public void enterGameScene() {
            if (null != mainProcessHandler){
                mainProcessHandler.enterGameScene();
            }
        }

        @Override
        public String getAccountInfo() {
            if (null != mainProcessHandler){
                // Whatever string the handler returns, including null, goes back to the caller
                // unchanged.
                return mainProcessHandler.getAccountInfo();
            }else{
                // With no handler set, the caller receives an empty string rather than null.
                return "";
            }
        }

        @Override
        public void onAccountSessionChanged(String info) {
            if (null != mainProcessHandler){
                mainProcessHandler.onAccountSessionChanged(info);
            }
        }

        @Override
        public void onAccountSessionCleared() {
            if (null != mainProcessHandler){
                mainProcessHandler.onAccountSessionCleared();
            }
        }
    }
}

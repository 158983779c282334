/*
 * Client side of a binding to YtGameService through the IYtGameAidlInterface binder. Once
 * connected, it calls onEnterGame and delivers any pending account session; a disconnect or unbind
 * calls onExitGame and then drops the proxy. Each forwarding method returns true only when the
 * proxy is set and the remote call does not throw, and false otherwise ("" for account info).
 * Account-session changes are held in PendingAccountSession, so changes made before binding are
 * delivered when the connection comes up.
 */
package com.zalvidor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bellebex.commonlib.utils.LogUtil;

public class AidlServiceManager {

    private static final String TAG = "AidlServiceManager";

    /**
     * Null before onServiceConnected and after a disconnect or unbind; every remote call checks it
     * first.
     */
    private IYtGameAidlInterface iYtGameService;
    /**
     * Holds the latest account-session event until it is delivered to the service.
     */
    private final PendingAccountSession pendingAccountSession = new PendingAccountSession();
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iYtGameService = IYtGameAidlInterface.Stub.asInterface(service);
            try {
                // A failure here is logged and does not stop the pending-session delivery that
                // follows.
                iYtGameService.onEnterGame();
            } catch (Exception e) {
                LogUtil.print(TAG, "onEnterGame error: " + e);
            }
            deliverPendingAccountSession();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.print(TAG, "onServiceDisconnected ");
            // Runs before the proxy is cleared, because notifyExitGame does nothing once it is
            // null.
            notifyExitGame();
            iYtGameService = null;
        }
    };

    public void bindService(Context context) {
        Intent intent = new Intent(context, YtGameService.class);
        // The action is set to the interface's class name, and Context.BIND_AUTO_CREATE creates
        // the service if it is not running.
        intent.setAction(IYtGameAidlInterface.class.getName());
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Context context) {
        // The exit notification is sent first, while the proxy is still set.
        notifyExitGame();
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound; this
            // is logged and the proxy is still cleared.
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            LogUtil.print(TAG, "unbindService error: " + e);
        }
        iYtGameService = null;
    }

    private void notifyExitGame() {
        try {
            if (iYtGameService != null) {
                LogUtil.print(TAG, "iYtGameService notifyExitGame: ");
                iYtGameService.onExitGame();
            }
        } catch (Exception e) {
            LogUtil.print(TAG, "onExitGame error: " + e);
        }
    }

    /**
     * Callers get false both when the service is unbound and when the remote call fails, and
     * cannot tell the two apart.
     */
    public boolean onCreateRoleResult(String createRoleJson) {
        try {
            if (iYtGameService != null) {
                iYtGameService.createRole(createRoleJson);
                return true;
            }
        } catch (Exception e) {
            LogUtil.print(TAG, e.toString());
        }
        return false;
    }

    public boolean onStartPayResult(String roleInfo, String orderNo, String sellerId, String payMoney) {
        try {
            if (iYtGameService != null) {
                iYtGameService.startPay(roleInfo, orderNo, sellerId, payMoney);
                return true;
            }
        } catch (Exception e) {
            LogUtil.print(TAG, e.toString());
        }
        return false;
    }

    public boolean onFinishPayResult(int code) {
        try {
            if (iYtGameService != null) {
                iYtGameService.finishPay(code);
                return true;
            }
        } catch (Exception e) {
            LogUtil.print(TAG, e.toString());
        }
        return false;
    }

    public boolean onServerFinishPayResult(String userId, String orderId, String cpOrderInfoJson, String payMoney, int payWay) {
        try {
            if (iYtGameService != null) {
                iYtGameService.serverFinishPay(userId, orderId, cpOrderInfoJson, payMoney, payWay);
                return true;
            }
        } catch (Exception e) {
            LogUtil.print(TAG, e.toString());
        }
        return false;
    }

    public boolean onSetRoleInfoResult(String roleId, String roleName, String serverId, String roleLevel, String chapter) {
        try {
            if (iYtGameService != null) {
                iYtGameService.setRoleInfo(roleId, roleName, serverId, roleLevel, chapter);
                return true;
            }
        } catch (Exception e) {
            LogUtil.print(TAG, e.toString());
        }
        return false;
    }

    public boolean onSetHTPImpIoctlResult(int opType, int index) {
        try {
            if (iYtGameService != null) {
                iYtGameService.setHTPImpIoctl(opType, index);
                return true;
            }
        } catch (Exception e) {
            LogUtil.print(TAG, e.toString());
        }
        return false;
    }

    public boolean onLoginResult(String playerId) {
        try {
            if (iYtGameService != null) {
                iYtGameService.login(playerId);
                return true;
            }
        } catch (Exception e) {
            LogUtil.print(TAG, e.toString());
        }
        return false;
    }

    public boolean onLogoutResult() {
        try {
            if (iYtGameService != null) {
                iYtGameService.logout();
                return true;
            }
        } catch (Exception e) {
            LogUtil.print(TAG, e.toString());
        }
        return false;
    }

    /**
     * Returns whatever the service returns, which may be null; returns "" only when unbound or
     * when the call throws.
     */
    public String getAccountInfoResult() {
        try {
            if (iYtGameService != null) {
                return iYtGameService.getAccountInfo();
            }
        } catch (Exception e) {
            LogUtil.print(TAG, "getAccountInfo error: " + e);
        }
        return "";
    }

    /**
     * Records the change first, so if the service is not yet bound it stays pending until
     * onServiceConnected delivers it.
     */
    public void onAccountSessionChanged(String info) {
        pendingAccountSession.changed(info);
        deliverPendingAccountSession();
    }

    public void onAccountSessionCleared() {
        pendingAccountSession.cleared();
        deliverPendingAccountSession();
    }

    private void deliverPendingAccountSession() {
        if (iYtGameService == null) {
            return;
        }
        // Delivery works on a snapshot, and that snapshot is passed back to markDelivered to
        // identify which state was sent.
        PendingAccountSession.Snapshot snapshot = pendingAccountSession.snapshot();
        if (snapshot.type == PendingAccountSession.Type.NONE) {
            return;
        }
        try {
            if (snapshot.type == PendingAccountSession.Type.CHANGED) {
                iYtGameService.onAccountSessionChanged(snapshot.json);
            } else {
                iYtGameService.onAccountSessionCleared();
            }
            // Reached only after the remote call succeeds; when the call throws, the state stays
            // pending and the next connect or session change retries it.
            pendingAccountSession.markDelivered(snapshot);
        } catch (Exception e) {
            LogUtil.print(TAG, "deliver account session error: " + e);
        }
    }
}

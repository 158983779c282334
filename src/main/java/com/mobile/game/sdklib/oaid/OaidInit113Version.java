/*
 * Obtains the device OAID by reflection from classes in the com.bun packages, so this code
 * compiles without those classes. loadJniLibs must succeed first: it calls JLibrary.InitEntry and
 * sets isInit, and callFromReflect only logs and returns without it. callFromReflect builds a
 * dynamic proxy for the listener interface and passes it to MdidSdkHelper.InitSdk. When the proxy
 * receives OnSupport it reads getOAID from the supplier argument and hands the string to the
 * OaidListener.
 */
package com.mobile.game.sdklib.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.game.sdklib.utils.SDKLogPrinter;
import com.bellebex.commonlib.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidInit113Version implements IOaidInitListener {
    /**
     * Set only by a successful loadJniLibs and never cleared.
     */
    private boolean isInit;

    @Override
    public void loadJniLibs(Context context) {
        try {
            // A missing class or method, or an exception thrown by InitEntry, lands in the catch
            // and leaves isInit false.
            Class<?> supplierClz = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method idMethod = supplierClz.getMethod("InitEntry", Context.class);
            idMethod.invoke(null, context);
            isInit = true;
            SDKLogPrinter.print("OaidInit13Version------------ jni load success~~~~~");
        } catch (Exception e) {
            SDKLogPrinter.print("OaidInit13Version------------ jni load failed~~~~~");
            e.printStackTrace();
        }
    }

    @Override
    public void callFromReflect(Context context, OaidHelper.OaidListener oaidListener) {
        if (!isInit) {
            LogUtil.printExceptionInfo("xmb-sdk", "OaidInit13Version------------ ", new IllegalArgumentException("sdk not init!!!!!!!!"));
            return;
        }
        SDKLogPrinter.print("OaidInit------------ ");
        try {
            Class<?> returnClz = Class.forName("com.bun.supplier.IIdentifierListener");
            Class<?> supplierClz = Class.forName("com.bun.supplier.IdSupplier");
            final Method idMethod = supplierClz.getMethod("getOAID");
            // Only calls named OnSupport are acted on; every other method invoked on the proxy
            // returns null.
            Object object = Proxy.newProxyInstance(OaidInit113Version.class.getClassLoader(), new Class[]{returnClz}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (TextUtils.equals(method.getName(), "OnSupport") && args.length >= 1) {
                        Object o = args[1];
                        if (o == null) {
                            SDKLogPrinter.print("OaidInit13Version------------> idSupplier is null");
                            return null;
                        }
                        // getOAID is invoked on the supplier passed as the second argument, and
                        // its String result, null included, goes to the listener unchanged.
                        String oaid = (String) idMethod.invoke(o);
                        SDKLogPrinter.print("OaidInit13Version------------" + oaid);
                        if (oaidListener != null) {
                            oaidListener.onOaidResult(oaid);
                        }
                    }
                    return null;
                }
            });
            Class<?> helperClz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method method = helperClz.getMethod("InitSdk", Context.class, boolean.class, returnClz);
            // InitSdk is called statically with true for its boolean argument and the proxy as the
            // callback; any reflection failure is caught and printed.
            method.invoke(null, context, true, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Obtains the device OAID by reflection, like OaidInit113Version, but with listener and supplier
 * types from com.bun.miitmdid.interfaces. It has no native library step, so loadJniLibs is empty
 * and callFromReflect runs without any init guard. The proxy built here receives OnSupport from
 * MdidSdkHelper and passes the supplier's getOAID result to the OaidListener.
 */
package com.mobile.game.sdklib.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.game.sdklib.utils.SDKLogPrinter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 通过反射调用 MdidSdkHelper 获取 oaid
 */
public class OaidInit125Version implements IOaidInitListener {

    @Override
    public void loadJniLibs(Context context) {
    }

    @Override
    public void callFromReflect(Context context, OaidHelper.OaidListener oaidListener) {

        try {
            // If either interface class is absent, Class.forName throws and the catch ends the
            // call with no result.
            Class<?> returnClz = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class<?> supplierClz = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            final Method idMethod = supplierClz.getMethod("getOAID");
            Object object = Proxy.newProxyInstance(OaidInit125Version.class.getClassLoader(), new Class[]{returnClz}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // The supplier is read from the second argument; a null supplier is logged and
                    // dropped, otherwise its getOAID result goes to the listener.
                    if (TextUtils.equals(method.getName(), "OnSupport") && args.length >= 1) {
                        Object o = args[1];
                        if (o == null) {
                            SDKLogPrinter.print("OaidInit25Version------------> idSupplier is null");
                            return null;
                        }
                        String oaid = (String) idMethod.invoke(o);
                        SDKLogPrinter.print("OaidInit25Version------------" + oaid);
                        if (oaidListener != null) {
                            oaidListener.onOaidResult(oaid);
                        }
                    }
                    return null;
                }
            });
            Class<?> helperClz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method method = helperClz.getMethod("InitSdk", Context.class, boolean.class, returnClz);
            // The boolean argument is passed as true and the proxy as the callback.
            method.invoke(null, context, true, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

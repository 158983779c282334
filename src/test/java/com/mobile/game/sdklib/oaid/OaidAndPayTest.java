/*
 * One test checks that both ways of starting OAID hand the result to DeviceUtil. The other checks
 * that TengchunPay turns a URL-encoded order JSON into PayApi request parameters and treats the
 * unpaid result as no purchase. The pay test launches the main screen and starts a pay, then
 * clears the report lists so only what TengchunPay causes is seen.
 */
package com.mobile.game.sdklib.oaid;

import static com.obrodex.dms.TestHost.app;
import static com.obrodex.dms.TestHost.idle;
import static com.obrodex.dms.TestHost.launchMainScreen;
import static com.obrodex.dms.TestHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.provider.Settings;

import com.bellebex.commonlib.utils.DeviceUtil;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.mobile.game.sdklib.tengchun.TengchunPay;
import com.qq.gdt.action.GDTAction;
import com.tengtren.api.PayApi;
import com.tengtren.api.dto.ReqParams;
import com.zalvidor.bellebex.PlatformSDK;
import com.zalvidor.main.acivity.STMainActivity;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidAndPayTest {

    @Test
    public void bothOaidFlowsGiveDeviceUtilTheOaid() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        OaidHelper.init(app());
        String oaid = OaidHelper.getOAID();
        // Only the length, 36, is checked, not the content.
        assertEquals(36, oaid.length());
        assertEquals(oaid, DeviceUtil.getOaid());
        // With an OAID present, DeviceUtil.getDeviceId returns it.
        assertEquals(oaid, DeviceUtil.getDeviceId(app()));

        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "99aa88bb77cc66dd");
        // The second path goes through start. A new ANDROID_ID yields a different OAID, which
        // replaces the one DeviceUtil returns.
        OaidHelper.start(app(), new OaidInit113Version());
        assertNotEquals(oaid, OaidHelper.getOAID());
        assertEquals(OaidHelper.getOAID(), DeviceUtil.getDeviceId(app()));
    }

    @Test
    public void tengchunOrderStartsPayApiAndItsUnpaidResultIsNoPurchase() throws Exception {
        STMainActivity activity = launchMainScreen(Uri.parse("dygame://xuanyuandms2/open")).get();
        PlatformSDK.dataProvider.umengStartPay("role", "prod", "seller", "6");
        GBCommonSDK.reports.clear();
        GDTAction.actions.clear();
        PayApi.getInstance().lastParams = null;

        // pay decodes the URL-encoded order and maps order_no, pay_data and resp_pay_type to
        // orderNo, payData and payType. Its third argument becomes payChannel.
        String order = "{\"order_no\":\"T-1\",\"pay_data\":\"data=1&sign=x\",\"resp_pay_type\":\"wx_app\"}";
        TengchunPay.pay(activity, URLEncoder.encode(order, "UTF-8"), "channel-7");
        idle();
        ReqParams params = PayApi.getInstance().lastParams;
        assertEquals("T-1", params.orderNo);
        assertEquals("data=1&sign=x", params.payData);
        assertEquals("wx_app", params.payType);
        assertEquals("channel-7", params.payChannel);
        // the unpaid code went on as PAY_FINISH, and no SDK reports it as a purchase
        assertEquals(1, logged("tengtren pay result " + PayApi.RESULT_UNPAID));
        assertTrue(GBCommonSDK.reports.isEmpty());
        assertTrue(GDTAction.actions.stream().noneMatch(a -> a.startsWith("onPurchase|")));

        PayApi.getInstance().lastParams = null;
        GBCommonSDK.reports.clear();
        // An order without pay_data and resp_pay_type, and an empty string, both leave lastParams
        // null and report nothing.
        TengchunPay.pay(activity, URLEncoder.encode("{\"order_no\":\"T-2\"}", "UTF-8"), "channel-7");
        TengchunPay.pay(activity, "", "channel-7");
        idle();
        assertNull(PayApi.getInstance().lastParams);
        assertTrue(GBCommonSDK.reports.isEmpty());
    }
}

package com.bellebex.commonlib;

import static com.obrodex.dms.TestHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.bellebex.commonlib.utils.AbiUtil;
import com.bellebex.commonlib.utils.DeviceUtil;
import com.bellebex.commonlib.utils.FileUtil;
import com.bellebex.commonlib.utils.LogLevel;
import com.bellebex.commonlib.utils.LogUtil;
import com.bellebex.commonlib.utils.NetUtil;
import com.sun.net.httpserver.HttpServer;
import com.zalvidor.bellebex.Boostrap;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void levelsAndTheSwitchDecideWhatIsLogged() {
        ShadowLog.clear();
        LogUtil.setCurrentLevel(LogLevel.WARN);
        LogUtil.trace("T", "trace");
        LogUtil.print(LogLevel.INFO, "T", "info");
        LogUtil.print("T", "warn");
        LogUtil.print(LogLevel.SAFETY, "T", "safety");
        LogUtil.error("T", "error");
        LogUtil.setEnabled(false);
        LogUtil.error("T", "off");
        LogUtil.setEnabled(true);
        LogUtil.setCurrentLevel(LogLevel.TRACE);
        com.game.sdk.lib.util.LogUtil.print("Hub", "hello");

        List<ShadowLog.LogItem> game = ShadowLog.getLogsForTag("Game");
        assertEquals(3, game.size());
        assertEquals("T | warn", game.get(0).msg);
        assertEquals(Log.WARN, game.get(1).type);
        assertEquals(Log.ERROR, game.get(2).type);
        assertTrue(ShadowLog.getLogsForTag("bc-sdk").get(0).msg.startsWith("Hub  hello thread--->"));
    }

    @Test
    public void deviceIdFollowsTheOaidAndFallsBackToThePersistentId() {
        String oaid32 = "0123456789abcdef0123456789ABCDEF";
        DeviceUtil.setOaid(oaid32);
        assertEquals(oaid32 + "0123456789abcdef", DeviceUtil.getDeviceId(app()));
        DeviceUtil.setOaid(oaid32.substring(1));
        assertEquals(oaid32.substring(1) + "abcdef01", DeviceUtil.getDeviceId(app()));
        DeviceUtil.setOaid(oaid32 + oaid32);
        assertEquals((oaid32 + oaid32).substring(0, 48), DeviceUtil.getDeviceId(app()));

        DeviceUtil.setOaid("unknown");
        String persistent = DeviceUtil.getDeviceId(app());
        assertTrue(persistent.startsWith("And_device_"));
        assertEquals(persistent, app().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("device_id", null));
        DeviceUtil.setOaid("00000000-0000-0000-0000-000000000000");
        assertEquals(persistent, DeviceUtil.getDeviceId(app()));
    }

    @Test
    public void deviceReadsAndSettingsOnAnActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject data = new JSONObject(DeviceUtil.getDeviceData());
        assertEquals("35", data.getString("sdk"));
        assertTrue(data.has("brand") && data.has("cpu_api") && data.has("model"));

        DeviceUtil.setMobileBrightness(activity, 0.4f);
        assertEquals(0.4f, DeviceUtil.getMobileBrightness(activity), 0.0001f);
        DeviceUtil.setMobileBrightness(activity, -1);
        assertEquals(-1f, DeviceUtil.getMobileBrightness(activity), 0.0001f);

        DeviceUtil.loadUrlWithScheme(activity, "https://example.com/pay");
        DeviceUtil.loadUrlWithScheme(activity, "weixin://dl/business/?t=1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("weixin://dl/business/?t=1", started.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals("", DeviceUtil.getDeviceType(activity));
        assertEquals("", DeviceUtil.getImei(activity));

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        ShadowWifiManager.setSignalLevelInPercent(0.4f);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals(NetUtil.NET_WIFI, NetUtil.getNetType(activity.getBaseContext()));
        assertEquals(2, DeviceUtil.getNetSignalLevel(activity));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(5, DeviceUtil.getNetSignalLevel(activity));

        assertEquals("", DeviceUtil.getWebViewUserAgent());
        DeviceUtil.setWebViewUserAgent(activity);
        assertFalse(DeviceUtil.getWebViewUserAgent().isEmpty());
    }

    @Test
    public void filesAreDeletedCreatedNamedCopiedAndListed() throws Exception {
        File dir = tmp.newFolder("logs");
        File debug = new File(dir, "a.debug.log");
        File text = new File(dir, "b.txt");
        File sub = new File(dir, "sub");
        File subDebug = new File(sub, "c.debug.log");
        assertTrue(sub.mkdir());
        Files.write(debug.toPath(), new byte[]{1});
        Files.write(text.toPath(), new byte[0]);
        Files.write(subDebug.toPath(), new byte[0]);
        FileUtil.deleteFileBySuffix(dir.getPath(), ".debug.log");
        assertFalse(debug.exists());
        assertTrue(subDebug.exists());
        FileUtil.deleteDamageFiles(dir.getPath());
        assertFalse(text.exists());
        assertTrue(subDebug.exists());
        assertEquals(List.of(subDebug.getAbsolutePath()), FileUtil.getDirSubFileAbsolutePath(dir.getPath()));
        FileUtil.deleteFile(dir.getPath());
        assertFalse(dir.exists());

        String path = tmp.getRoot() + "/new/deep/save.dat";
        File created = FileUtil.createFile(path);
        Files.write(created.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        assertEquals(4, FileUtil.createFile(path, false).length());
        assertEquals(0, FileUtil.createFile(path, true).length());
        Files.write(created.toPath(), "copy me".getBytes(StandardCharsets.UTF_8));
        assertTrue(FileUtil.saveFile(path, tmp.getRoot() + "/out/copy.dat"));
        assertEquals("copy me", new String(Files.readAllBytes(new File(tmp.getRoot(), "out/copy.dat").toPath())));
        assertFalse(FileUtil.saveFile(tmp.getRoot() + "/missing", tmp.getRoot() + "/x"));

        assertEquals("png", FileUtil.getFileSuffix("abc.png"));
        assertEquals("abc.png", FileUtil.getFileNameWithSuffix("dir/abc.png"));
        assertEquals("abc", FileUtil.getFileNameWithOutSuffix("dir/abc.png"));
        assertEquals("dir/xxx", FileUtil.getLastFileDir("dir/xxx/abc.png"));
        assertEquals("", FileUtil.getLastFileDir("abc.png"));
        assertEquals("xxx", FileUtil.getLastFileDirName("dir/xxx"));
    }

    @Test
    public void postRequestSendsTheBodyAndHandsBackTheResponseOrAFailure() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auth", exchange -> {
            received.set(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "success".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            AtomicReference<String> response = new AtomicReference<>();
            AtomicReference<String> failure = new AtomicReference<>("not called");
            CountDownLatch done = new CountDownLatch(2);
            NetUtil.PostRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/auth", "POST",
                    "application/x-www-form-urlencoded", "IsAgree=1&GameUserId=u1", r -> {
                        response.set(r);
                        done.countDown();
                    });
            NetUtil.PostRequest("http://127.0.0.1:" + closedPort + "/auth", "POST", "text/plain", "x", r -> {
                failure.set(r);
                done.countDown();
            });
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertEquals("application/x-www-form-urlencoded IsAgree=1&GameUserId=u1", received.get());
            assertEquals("success", response.get());
            assertNull(failure.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void abiComesFromTheFmodLibraryAndTheBootstrapIsReachedByName() throws Exception {
        File libDir = tmp.newFolder("lib");
        byte[] elf64 = new byte[64];
        System.arraycopy(new byte[]{0x7f, 'E', 'L', 'F', 2, 1, 1}, 0, elf64, 0, 7);
        elf64[16] = 3;
        elf64[18] = (byte) 0xb7;
        elf64[20] = 1;
        Files.write(new File(libDir, "libfmod.so").toPath(), elf64);
        app().getApplicationInfo().nativeLibraryDir = libDir.getPath();
        AbiUtil.flag = false;
        AbiUtil.getApkLoadAbiTypeString(app());
        assertEquals("arm64-v8a", AbiUtil.abiStr);

        assertTrue(BootstrapReflector.isAvailable());
        BootstrapReflector.InitNativeLibBeforeUnityPlay(libDir.getPath(), true);
        assertEquals(libDir.getPath(), Boostrap.nativeLibDir);
        BootstrapReflector.use_data_dir("/data/game");
        assertEquals("/data/game", Boostrap.dataDir);
        assertNotNull(BootstrapReflector.get_arch_abi());
        File apk = tmp.newFile("update.apk");
        assertFalse(BootstrapReflector.check_newapk(apk.getPath()));
        Files.write(apk.toPath(), elf64);
        assertTrue(BootstrapReflector.check_newapk(apk.getPath()));
    }
}

package com.nornenix.privateclouds.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.nornenix.privateclouds.util.StorageUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void downloadsTheGivenApkAndOpensTheInstallerOnIt() throws Exception {
        final byte[] apk = new byte[50000];
        new Random(7).nextBytes(apk);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            Intent intent = new Intent().putExtra("appURL",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
            for (int i = 0; i < 200 && service.downloading; i++) {
                Thread.sleep(50);
            }
            File file = new File(StorageUtil.getAppDir(), "privateClouds.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            shadowOf(Looper.getMainLooper()).idle();
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Uri.fromFile(file), install.getData());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            server.stop(0);
        }
    }
}

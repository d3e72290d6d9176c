/*
 * Tests the update check, the update download and the About screen against a local update server
 * process, whose log also counts how often the app queried it. Each test first calls serve, which
 * writes a random 50 kB package, starts the server with a version and release note, waits for its
 * address and sets the upgrade.host property. Downloads run in UpdateService; the tests wait for
 * the service to stop itself or for it to start the install. The teardown clears the property and
 * the RxJava hooks, then stops the server.
 */
package com.nornenix.privateclouds.Activity;

import static com.nornenix.privateclouds.MainLooper.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.nornenix.privateclouds.FreshApp;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.service.UpdateService;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The upgrade check against stubs/upgrade, the download and install; About. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAboutTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The Robolectric application, whose shadow records the services and activities the app
     * starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Process server;
    /**
     * The package the server hands out. Renaming or deleting it makes the server fail to provide
     * the release.
     */
    private File apk;
    /**
     * The server's combined output, read both for its address and for counting queries.
     */
    private File log;

    @Before
    public void freshApp() throws Exception {
        FreshApp.reset();
    }

    @After
    public void stopServer() throws InterruptedException {
        System.clearProperty("upgrade.host");
        // Undoes the scheduler hook set in the once-a-day test, so other tests get the normal IO
        // scheduler again.
        RxJavaHooks.reset();
        server.destroy();
        // Waiting for the server to exit frees its port before the next test starts a new one.
        server.waitFor();
    }

    @Test
    public void settingAndAboutOfferANewerVersionWhichIsDownloadedAndInstalled() throws Exception {
        serve("9.9.9");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> setting.needUpdateIcon.getVisibility() == View.VISIBLE);
        // The settings check only shows the update icon; it must not open the dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        setting.findViewById(R.id.rl_checkupdate).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.rl_checkupdate).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the release note passed to serve.
        assertEquals("修复了已知问题", ((TextView) dialog.findViewById(R.id.dialog_upgrade_message_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_upgrade_ok_tv).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // While the release is gone from the server, the download fails and nothing is installed.
        File away = new File(apk.getPath() + ".away");
        assertTrue(apk.renameTo(away));
        // With the package renamed away, the download fails. The service must stop itself without
        // starting an install activity.
        UpdateService failed = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        await(() -> shadowOf(failed).isStoppedBySelf());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(away.renameTo(apk));
        // A fresh service, started from the same intent once the package is back, downloads it and
        // starts the install.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        File file = new File(StorageUtil.getAppDir(), "privateClouds.apk");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent points at the downloaded file, with the Android package MIME type.
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Without the package the check fails, and the About screen reports it with a toast.
        assertTrue(apk.delete());
        about.findViewById(R.id.rl_checkupdate).performClick();
        await(() -> "无法获取最新版本信息，请检查网络状况".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutShowsTheVersionSaysNewestCopiesTheGroupAndOpensThePrivacyPage() throws Exception {
        serve("1.0.0");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The About screen checks on its own when it opens; with 1.0.0 served it finds nothing
        // newer, so the icon stays hidden.
        await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, about.needUpdateIcon.getVisibility());
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.rl_callwe).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The group entry copies the number 123456789 to the clipboard.
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        about.findViewById(R.id.tv_service).performClick();
        MyWeb web = Robolectric.buildActivity(MyWeb.class, shadowOf(about).getNextStartedActivity()).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals("file:///android_asset/privacy.html", page.getLastLoadedUrl());
        // Reading one byte proves the privacy page asset exists and is not empty.
        assertTrue(web.getAssets().open("privacy.html").read() != -1);
    }

    @Test
    public void indexAsksAtMostOnceADayAfterTheDialogIsClosed() throws Exception {
        serve("9.9.9");
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate()); // the query is sent within the scan's message
        Robolectric.buildActivity(IndexActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upgrade_close_tv).performClick();
        // Closing the dialog stores the close time, in milliseconds, under the upgrade preference.
        long closed = (Long) PrefsHelper.getSharedPreference(app, "upgrade", 0L);
        assertTrue(System.currentTimeMillis() - closed < 60000);

        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The second index screen is waited on until it is no longer busy, so any query it would
        // make has already reached the server's log.
        await(() -> !again.busy);
        // One query in the log means the second index screen skipped its check within a day of the
        // close.
        assertEquals(1, queries());
    }

    /** Starts stubs/upgrade offering version and a 50 kB file, and points the app at it. */
    private void serve(String version) throws Exception {
        apk = tmp.newFile("app.apk");
        // The fixed seed 7 gives the same 50000 bytes every run.
        byte[] bytes = new byte[50000];
        new Random(7).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        log = tmp.newFile();
        // Runs the server's source file directly with the current JVM. Port 0 lets the system pick
        // a free port, and the server prints the address it chose.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/upgrade/UpgradeServer.java",
                "127.0.0.1:0", version, apk.getPath(), "修复了已知问题").redirectErrorStream(true).redirectOutput(log).start();
        Matcher address = Pattern.compile("upgrade http://(\\S+)").matcher("");
        // Polls the log every 20 ms, for at most 1500 times, which is about 30 s, until the
        // address line appears.
        for (int i = 0; i < 1500 && !address.reset(new String(Files.readAllBytes(log.toPath()))).find(); i++) {
            Thread.sleep(20);
        }
        // If no address was printed, group(1) throws IllegalStateException and the test stops
        // here.
        System.setProperty("upgrade.host", address.group(1));
    }

    private int queries() throws Exception {
        // The -1 limit keeps trailing empty pieces, so n request lines split into n+1 pieces. For
        // example, one query gives 2 pieces and a count of 1.
        return new String(Files.readAllBytes(log.toPath())).split("GET /service/getupdate.ashx", -1).length - 1;
    }
}

/*
 * Drives the app's screens under Robolectric against real PC processes to check start-up, binding
 * by scanned QR text, reconnecting after a restart, choosing the default PC and unbinding. Every
 * test starts from FreshApp.reset, and each PC it starts is kept in pcs so that stopPcs can
 * disconnect the app, clear the sockets.discovery property and kill those processes afterwards. A
 * move between screens is followed by taking the next started Intent off the application's shadow
 * and building that activity from it by hand; open and scan chain these steps. Work running off
 * the main thread is waited out by polling a condition with MainLooper.await, and idle runs the
 * tasks already queued on the main looper.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.FreshApp;

import static com.nornenix.privateclouds.MainLooper.await;
import static com.nornenix.privateclouds.PcProgram.tell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.PcProgram;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.util.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up and guide, binding a PC by its QR code, reconnecting, choosing the default
 * PC and unbinding, through the app's screens and the PC program of stubs/pc on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPcTest {
    /**
     * Gives each started PC its own folder and file, which are deleted after every test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every PC process started through startPc, destroyed and waited for by stopPcs.
     */
    private final List<Process> pcs = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() throws Exception {
        // Resets the app's singletons so no test sees state left by an earlier one.
        FreshApp.reset();
    }

    @After
    public void stopPcs() throws InterruptedException {
        // The app's connections are dropped first, and the discovery property is cleared so a
        // later test does not inherit this test's PCs.
        ConnectManage.getInstance(app).disconnectAll();
        System.clearProperty("sockets.discovery");
        for (Process pc : pcs) {
            pc.destroy();
            // Waiting for exit keeps a dying PC from overlapping the next test's PCs.
            pc.waitFor();
        }
    }

    @Test
    public void startUpShowsTheGuideOncePerVersion() {
        // setup runs the splash through its lifecycle, and the DCIM/xcfc folder must already exist
        // once it has.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "xcfc").isDirectory());
        // The splash finishes itself later, so this polls until it does.
        await(splash::isFinishing);
        // The first start goes to the guide, built from the very Intent the splash started.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(GuideActivity.class)).setup().get();
        ((ViewPager) guide.findViewById(R.id.myViewPager)).setCurrentItem(1, false);
        // On the guide's second page, reached without animation, the start view must be visible,
        // and tapping it leads to the bind screen.
        View start = guide.findViewById(R.id.guideTv);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        next(BindPcActivity.class);

        // A second start in the same version skips the guide and goes straight to the bind screen.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(splash::isFinishing);
        next(BindPcActivity.class);
    }

    @Test
    public void bindScreenBindsThePcOfTheScannedCode() throws Exception {
        String qr = startPc("PC-ONE", "Study");
        // With no active network, tapping bind starts nothing and only shows a toast; idle lets
        // the click's posted work show it first.
        wifi(false);
        BindPcActivity bind = bindScreen();
        bind.findViewById(R.id.tv_bingPc).performClick();
        idle();
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertEquals("当前未连接wifi，请切换到wifi后重试", ShadowToast.getTextOfLatestToast());

        // Binding needs the PC in the discovered device list, so the scans wait until exactly one
        // device is found.
        wifi(true);
        await(() -> ConnectManage.getInstance(app).getDevices().size() == 1);
        // A code whose did names no discovered PC binds nothing and only shows a toast; the real
        // code then binds, and the screen finishes into home.
        scan(bind, R.id.tv_bingPc, "did=PC-ELSEWHERE");
        assertEquals("局域网内无此电脑", ShadowToast.getTextOfLatestToast());
        scan(bind, R.id.tv_bingPc, qr);
        await(bind::isFinishing);
        next(IndexActivity.class);
        // The stored info joins id, "PC", name, an empty field, name and a last field of 1; the
        // unbind test waits for that last field to become 0.
        assertEquals("PC-ONE", pref("ConnDeviceId"));
        assertEquals("PC-ONE/PC/Study//Study/1", pref("ConnDeviceInfo"));
    }

    @Test
    public void nextStartReconnectsOrForcesARebind() throws Exception {
        String qr = startPc("PC-TWO", "Den");
        wifi(true);
        // This time the PC is bound from the settings screen's bind-new-PC row, reached through
        // the bind screen's settings icon.
        SettingActivity setting = open(bindScreen(), R.id.iv_setting, SettingActivity.class);
        await(() -> ConnectManage.getInstance(app).getDevices().size() == 1);
        scan(setting, R.id.rl_bindNewPC, qr);
        await(setting::isFinishing);
        next(IndexActivity.class);

        // After a simulated restart, home reconnects by itself, which shows as the toast and the
        // online icon; getCreatedFromResId names the resource the icon was set from.
        restartApp();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, start()).setup().get();
        await(() -> "Den已连接".equals(ShadowToast.getTextOfLatestToast()));
        ImageView pc = index.findViewById(R.id.iv_computer);
        assertEquals(R.mipmap.icon_pc_index_online, shadowOf(pc.getDrawable()).getCreatedFromResId());

        // A new process with the same id but fresh folders replaces the PC, and discovery is
        // cleared before it adds itself; the app then asks for a rebind, clears the stored info
        // and the bind screen forwards nowhere.
        pcs.remove(0).destroy();
        System.clearProperty("sockets.discovery");
        startPc("PC-TWO", "Den");
        restartApp();
        Robolectric.buildActivity(IndexActivity.class, start()).setup();
        await(() -> "Den需要重新绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref("ConnDeviceInfo"));
        assertNull(start());
    }

    @Test
    public void defaultPcIsChosenAmongConnectedPcs() throws Exception {
        // Two PCs and one camera photo, so there is something for home to back up.
        String home = startPc("PC-HOME", "Home"), work = startPc("PC-WORK", "Work");
        photo("DCIM/Camera/a.jpg");
        // Registers the media provider under MediaStore's authority so the app's media queries
        // reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        IndexActivity index = open(bindScreen(), R.id.tv_enteralbum, IndexActivity.class);
        // Waits for home's own scan to end and for both PCs to be discovered before binding the
        // work PC first and then the home PC.
        await(() -> !index.busy && ConnectManage.getInstance(app).getDevices().size() == 2);
        scan(index, R.id.iv_enterScan, work);
        await(() -> ConnectManage.getInstance(app).getConnDeviceInfo().size() == 1);
        scan(index, R.id.iv_enterScan, home);
        await(() -> ConnectManage.getInstance(app).getConnDeviceInfo().size() == 2);
        // After the backup the PC count reads 1; picking the popup's first row then makes PC-WORK
        // the default, for which the count reads 0 and the badge 1.
        index.findViewById(R.id.all_upload).performClick();
        await(() -> !ConnectManage.getInstance(app).isSendFile());
        TextView pcCount = index.findViewById(R.id.image_pc_count);
        assertEquals("1", pcCount.getText().toString());

        index.findViewById(R.id.rl_pc).performClick();
        idle();
        index.devicePopup.getListView().getChildAt(0).findViewById(R.id.rl_device_choice).performClick();
        idle();
        assertEquals("PC-WORK", pref("ConnDeviceId"));
        assertEquals("0", pcCount.getText().toString());
        assertEquals("1", ((TextView) index.findViewById(R.id.tv_tipUpdate)).getText().toString());
    }

    @Test
    public void unbindFromThePhoneAndFromThePc() throws Exception {
        // Both PCs are bound from the unbind screen's add button, and idle lets its list lay out
        // the two rows.
        String attic = startPc("PC-A", "Attic"), basement = startPc("PC-B", "Basement");
        wifi(true);
        SettingActivity setting = open(bindScreen(), R.id.iv_setting, SettingActivity.class);
        RelieveBindActivity relieve = open(setting, R.id.rl_cancelBindPC, RelieveBindActivity.class);
        await(() -> ConnectManage.getInstance(app).getDevices().size() == 2);
        scan(relieve, R.id.iv_add, attic);
        await(() -> ConnectManage.getInstance(app).getConnDeviceInfo().size() == 1);
        scan(relieve, R.id.iv_add, basement);
        await(() -> ConnectManage.getInstance(app).getConnDeviceInfo().size() == 2);
        idle();

        RecyclerView rows = relieve.findViewById(R.id.myRecyclerView);
        // Switching off the first row and confirming unbinds PC-A from the phone; PC-B stays, so
        // no screen is started.
        rows.getChildAt(0).findViewById(R.id.iv_switch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        await(() -> ConnectManage.getInstance(app).getConnDevList().size() == 1);
        assertEquals("PC-B/PC/Basement//Basement/1", pref("ConnDeviceInfo"));
        assertNull(shadowOf(relieve).getNextStartedActivity());

        // When the PC itself unbinds, the stored info's last field turns to 0 and a dialog
        // appears, whose confirm opens the bind screen with isfromUnRegister set.
        tell(pcs.get(1), "unbind");
        await(() -> pref("ConnDeviceInfo").endsWith("/0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        Intent bind = next(BindPcActivity.class);
        assertTrue(bind.getBooleanExtra("isfromUnRegister", false));
        BindPcActivity screen = Robolectric.buildActivity(BindPcActivity.class, bind).setup().get();
        assertTrue(screen.findViewById(R.id.tv_bingPc).isShown());

        // The PC closed the phone's connection: scanning its code binds it again.
        await(() -> ConnectManage.getInstance(app).getConnDevList().isEmpty());
        // Once the PC's connection is gone, scanning its code again restores the bound info.
        scan(screen, R.id.tv_bingPc, basement);
        await(() -> pref("ConnDeviceInfo").equals("PC-B/PC/Basement//Basement/1"));
    }

    /** The user taps the scan button of from, the scanner reads text, and from gets the result. */
    private void scan(Activity from, int button, String text) {
        // Feeds text to the scanner as a successful read; the scanner must finish, and its result
        // code and Intent are handed back to from as an activity result, then idle runs what that
        // result posts.
        ScannerActivity scanner = open(from, button, ScannerActivity.class);
        scanner.onScanQRCodeSuccess(text);
        assertTrue(scanner.isFinishing());
        shadowOf(from).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /** The user taps button on from, and the screen it opens is shown. */
    private <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        // next checks that the click started the expected class before the screen is built from
        // that Intent.
        from.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    /**
     * The app's start past the splash (which startUpShowsTheGuideOncePerVersion covers): the bind
     * screen, with discovery.
     */
    private static BindPcActivity bindScreen() {
        // Built with no Intent; from here the screen starts discovery and may forward onward.
        return Robolectric.buildActivity(BindPcActivity.class).setup().get();
    }

    /** The PC connection and the app's singletons end as when the app is closed. */
    private void restartApp() throws Exception {
        // Disconnecting before the reset ends the connection while the singleton that holds it
        // still exists.
        ConnectManage.getInstance(app).disconnectAll();
        freshApp();
    }

    /** Starts the app past the splash; returns the screen the bind screen forwards to, if any. */
    private Intent start() {
        // getNextStartedActivity returns null when the bind screen started nothing.
        bindScreen();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the PC program on loopback, adds it to the discovery setting, returns its QR text. */
    private String startPc(String id, String name) throws Exception {
        // The PC runs with -i for its id and -n for its name; its process is kept for teardown.
        PcProgram pc = new PcProgram(tmp.newFolder(), tmp.newFile(), "-i", id, "-n", name);
        pcs.add(pc.process);
        return pc.qr;
    }

    private void wifi(boolean on) {
        // Connected Wi-Fi is set as the active network, or null for no active network at all.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void photo(String path) throws Exception {
        // Writes an 8x8 JPEG at quality 90 under external storage, creating the parent folders
        // first.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private String pref(String key) {
        // A missing key reads as "".
        return (String) PrefsHelper.getSharedPreference(app, key, "");
    }

    /** The next screen the app started, which must be of the given class. */
    private Intent next(Class<?> screen) {
        // Taking the Intent consumes it; a wrong class fails the assertion, and no started screen
        // makes intent null here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper, not delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

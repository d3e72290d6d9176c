/*
 * Runs a two-phone send and receive through the real screens under Robolectric, with the second
 * phone as a separate process listening on loopback. The test drives screens in a fixed order:
 * pick photos, open the send screen, make a hotspot invite, have a receive screen join it, then
 * send, cancel, retry and receive. The private helper await pumps the main looper while the other
 * process works in real time. Each screen is torn down before the next one is built. The second
 * test only checks the join screen's message when it gets no invite.
 */
package com.nornenix.privateclouds.Activity;

import static com.nornenix.privateclouds.PcProgram.tell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.android.providers.media.MediaProvider;
import com.nornenix.ap.ConnectActivity;
import com.nornenix.ap.TransferActivity;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.FreshApp;
import com.nornenix.privateclouds.PcProgram;
import com.nornenix.privateclouds.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Phone to phone: photos picked on this phone go to a second phone (the program of
 * stubs/pc in its phone mode, on loopback) after this phone opened its hotspot and a phone joined
 * it by the QR code; a cancel, a retry, then this phone receives over the connection kept.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The second phone's process. It stays null in the test that never starts it, which the null
     * check in stopPhone allows for.
     */
    private Process phone;

    @Before
    public void freshApp() throws Exception {
        FreshApp.reset();
    }

    @After
    public void stopPhone() throws InterruptedException {
        // Drops every connection the app's shared ConnectManage holds, so the next test starts
        // unconnected.
        ConnectManage.getInstance(RuntimeEnvironment.getApplication()).disconnectAll();
        System.clearProperty("sockets.discovery");
        if (phone != null) {
            phone.destroy();
            // Waiting for the process to exit means it no longer holds its loopback ports when the
            // next test starts.
            phone.waitFor();
        }
    }

    @Test
    public void sendToTheSecondPhoneCancelRetryAndReceiveBack() throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        for (int i = 0; i < 3; i++) {
            // Each colour is a multiple of 0xff102030 that overflows int. For i=1 the product
            // 0x1fe204060 wraps to 0xfe204060, so the three JPEGs differ and the byte comparison
            // can tell them apart.
            photo(new File(dcim, "p" + i + ".jpg"), 0xff102030 * (i + 1));
        }
        File inbox = tmp.newFolder();
        // The id PHONE-B given here is the value the send screen later returns as
        // key_register_user.
        phone = new PcProgram(inbox, tmp.newFile(), "-i", "PHONE-B", "-n", "Bob", "-p").process;
        // Registers a media provider so the picking screen can list the photos written to DCIM.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Robolectric.buildActivity(BindPcActivity.class).setup();

        SelectSendFileActivity select = Robolectric.buildActivity(SelectSendFileActivity.class,
                new Intent().putExtra("key_next_type", "next_mobile")).setup().get();
        // The picking screen fills its list asynchronously, so it is only clicked once at least
        // one item is shown.
        await(() -> select.adapter.getItemCount() > 0);
        // All three photos must end up selected; the count of 3 checked after the cancel depends
        // on it.
        select.findViewById(R.id.head_layout).performClick();
        select.findViewById(R.id.button_right).performClick();
        ActivityController<TransmissionActivity> send = sendScreen(select);

        // Wi-Fi: this phone opens a group and shows its invite; a phone's receive screen scans it and joins.
        send.get().findViewById(R.id.activity_wifi_setting).performClick();
        // The activity is only created at first, so its connectController and p2pChannel fields
        // exist before the shadow P2P manager is given a group. The QR image is drawn only after
        // start and resume.
        ActivityController<TransferActivity> hotspot = Robolectric.buildActivity(TransferActivity.class,
                shadowOf(send.get()).getNextStartedActivity()).create();
        WifiP2pGroup group = new WifiP2pGroup();
        group.setNetworkName("DIRECT-xy-Alice");
        group.setPassphrase("secret12");
        // The group info is bound to the activity's own channel, so its group request gets this
        // name and passphrase.
        shadowOf((WifiP2pManager) select.getSystemService(Context.WIFI_P2P_SERVICE))
                .setGroupInfo((WifiP2pManager.Channel) field(field(hotspot.get(), "connectController"), "p2pChannel"), group);
        ImageView qr = hotspot.start().postCreate(null).resume().visible().get().findViewById(com.nornenix.ap.R.id.qrcode_image);
        // The invite is passed on exactly as decoded; the test never looks inside it.
        String invite = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        hotspot.pause().stop().destroy();
        ActivityController<TransmissionActivity> other = Robolectric.buildActivity(TransmissionActivity.class,
                new Intent().putExtra("type_key", "key_receive")).setup();
        other.get().findViewById(R.id.activity_scanner).performClick();
        // The scan intent is kept so its result can be handed back to the receive screen below.
        Intent scan = shadowOf(other.get()).getNextStartedActivityForResult().intent;
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        scanner.onScanQRCodeSuccess(invite);
        ConnectActivity join = Robolectric.buildActivity(ConnectActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        await(join::isFinishing);
        WifiManager wifi = (WifiManager) select.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The join saves the group as a configured network. The SSID is stored in double quotes,
        // as Android's Wi-Fi configurations use.
        assertEquals("\"DIRECT-xy-Alice\"", wifi.getConfiguredNetworks().get(0).SSID);
        // Feeding the join's result intent back as the scan result is what makes the receive
        // screen finish with RESULT_OK.
        shadowOf(other.get()).receiveResult(scan, Activity.RESULT_OK, shadowOf(join).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(other.get()).getResultCode());
        other.pause().stop().destroy();

        ((RecyclerView) send.get().findViewById(R.id.user_list)).getChildAt(0).performClick();
        // Clicking the only listed phone starts the send in the background, and the control only
        // shows cancel once isSendFile is true.
        await(() -> ConnectManage.getInstance(select).isSendFile());
        TextView control = send.get().findViewById(R.id.transfer_control_button);
        assertEquals("control_cancel_send", control.getTag());
        control.performClick();
        // Cancel closes the send screen with result code 2001.
        assertEquals(2001, shadowOf(send.get()).getResultCode());
        send.pause().stop().destroy();
        // That 2001 is delivered to the picking screen, which must keep its selection. This pops
        // the intent that sendScreen only peeked at.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, 2001, null);

        assertEquals(3, select.adapter.getSelectedCount());
        select.findViewById(R.id.button_right).performClick();
        send = sendScreen(select);
        TransmissionActivity retry = send.get();
        ((RecyclerView) retry.findViewById(R.id.user_list)).getChildAt(0).performClick();
        // The control's tag switches to carry once all files have gone through.
        await(() -> "control_carry_send".equals(retry.findViewById(R.id.transfer_control_button).getTag()));
        assertEquals("3", ((TextView) retry.findViewById(R.id.send_count)).getText().toString());
        assertEquals(100, progress(retry));
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(Files.readAllBytes(new File(dcim, "p" + i + ".jpg").toPath()),
                    Files.readAllBytes(new File(inbox, "p" + i + ".jpg").toPath()));
        }
        retry.findViewById(R.id.transfer_control_button).performClick();
        // The second click on the control returns the connected phone's id to the caller.
        assertEquals("PHONE-B", shadowOf(retry).getResultIntent().getStringExtra("key_register_user"));
        send.pause().stop().destroy();
        // A volume key on the picking screen leaves the connection alone.
        select.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The connection must survive the volume key, because the receive step below reuses it.
        assertTrue(ConnectManage.getInstance(select).isConnecting());

        // Receive over the connection kept; the phone's storage has room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        // Passing PHONE-B opens the receive screen on the existing connection instead of scanning
        // again.
        TransmissionActivity receive = Robolectric.buildActivity(TransmissionActivity.class, new Intent()
                .putExtra("type_key", "key_receive").putExtra("key_register_user", "PHONE-B")).setup().get();
        File sent = new File(tmp.getRoot(), "from-bob.jpg");
        photo(sent, 0xff00ff00);
        // Tells the second phone's process to send the file over the open connection.
        tell(phone, "send " + sent.getPath());
        await(() -> "control_carry_receive".equals(receive.findViewById(R.id.transfer_control_button).getTag()));
        assertEquals("1", ((TextView) receive.findViewById(R.id.receive_count)).getText().toString());
        assertEquals(100, progress(receive));
        // Received files are saved under DCIM/xcfc.
        File got = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "xcfc/from-bob.jpg");
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(got.toPath()));
    }

    @Test
    public void aJoinScreenOpenedWithNoInviteSaysTheCodeIsUnreadable() {
        ConnectActivity join = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        // Idling the looper lets the join screen's posted work finish and set its title.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(join.getString(com.nornenix.ap.R.string.ap_invalid_code),
                ((TextView) join.findViewById(com.nornenix.ap.R.id.scanner_title)).getText().toString());
    }

    /** The send screen select opened, once it found the second phone. */
    private static ActivityController<TransmissionActivity> sendScreen(SelectSendFileActivity select) {
        // peek, not get, leaves the intent queued, so the picking screen's getNext call after the
        // cancel finds it.
        Intent intent = shadowOf(select).peekNextStartedActivityForResult().intent;
        assertEquals(TransmissionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TransmissionActivity> send = Robolectric.buildActivity(TransmissionActivity.class, intent).setup();
        RecyclerView phones = send.get().findViewById(R.id.user_list);
        // A single child in the list means the second phone was discovered.
        await(() -> phones.getChildCount() == 1);
        return send;
    }

    /** The progress bar of a connected transfer screen, in percent. */
    private static int progress(TransmissionActivity screen) {
        // Returns the progress of the first LinearLayout child of contentLayout whose second child
        // is a ProgressBar. It returns -1 if there is none, which makes the assertion of 100 fail.
        for (int i = 0; i < screen.contentLayout.getChildCount(); i++) {
            if (screen.contentLayout.getChildAt(i) instanceof android.widget.LinearLayout) {
                android.widget.LinearLayout block = (android.widget.LinearLayout) screen.contentLayout.getChildAt(i);
                if (block.getChildAt(1) instanceof ProgressBar) {
                    return ((ProgressBar) block.getChildAt(1)).getProgress();
                }
            }
        }
        return -1;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only searches the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void photo(File file, int color) throws Exception {
        // Creates DCIM if it does not exist, since the emulated storage starts empty.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the main looper one task at a time, its clock going on when idle, until done holds (20 s at most). */
    private static void await(BooleanSupplier done) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The 20 s limit uses real time, while the looper's clock is only advanced by the loop
        // itself.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) {
                // The 50 ms step lets delayed main-looper messages come due. The 5 ms real sleep
                // gives the other process and network threads time to run.
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                main.runOneTask();
            }
        }
        // On a timeout, this turns the unmet condition into a test failure.
        assertTrue(done.getAsBoolean());
    }
}

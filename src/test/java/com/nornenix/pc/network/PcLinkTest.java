/*
 * Drives one ConnectManage through a whole session against two PC programs run as child processes:
 * discovery, a refused bind, a send with nothing bound, a bind by scanned text, a backup of two
 * images, a delete on the PC reported back, a file pushed from the PC, and an unbind started by
 * the PC. Each step waits on app state with await rather than on fixed delays. Listener calls are
 * recorded as strings in one shared list, so assertions can match both the method and its
 * arguments. The processes are kept in pcs, so tell reaches the last one started and stopPcs can
 * end them all.
 */
package com.nornenix.pc.network;

import com.nornenix.privateclouds.PcProgram;
import static com.nornenix.privateclouds.MainLooper.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.nornenix.privateclouds.Activity.ReceiveFromPcActivity;
import com.nornenix.privateclouds.FreshApp;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.ActivityHolder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The PC link as the app drives it: ConnectManage, the library Sockets and the PC program of
 * stubs/pc (target/native/pc) on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class PcLinkTest {
    /**
     * Gives each PC its own folder and a fresh file for each PcProgram, and holds the files the
     * test sends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every PC process started, in order; tell uses the last entry, so the order of startPc calls
     * decides which PC receives commands.
     */
    private final List<Process> pcs = new ArrayList<>();
    /**
     * Filled by record's proxies and searched by the await conditions; a copy-on-write list lets
     * contains run while callbacks from other threads add to it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void freshApp() throws Exception {
        FreshApp.reset();
    }

    @After
    public void stopPcs() throws InterruptedException {
        // Clears the discovery setting the started programs were added to, so a later test does
        // not look for PCs that are gone.
        System.clearProperty("sockets.discovery");
        for (Process pc : pcs) {
            pc.destroy();
            // waitFor blocks until the process has exited, so no PC from this test outlives it.
            pc.waitFor();
        }
    }

    @Test
    public void bindBackupReceiveAndUnbind() throws Exception {
        // Kept because backups land in this folder and are compared byte for byte below.
        File pcDir = tmp.newFolder("pc");
        // Started with "-m" set to "0" so that any bind to it is refused, while PC-HOME allows 5.
        startPc(tmp.newFolder("full"), "PC-FULL", "0");
        startPc(pcDir, "PC-HOME", "5");
        ConnectManage cm = ConnectManage.getInstance(RuntimeEnvironment.getApplication());
        cm.init();
        cm.sendBroadcas();
        // Both programs must answer the broadcast before a bind by device id can find them.
        await(() -> cm.getDevices().size() == 2);

        cm.registerPC("did=PC-FULL", record(ConnectManage.OnRegisterPCListener.class));
        await(() -> "pc端设备过多，绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused bind nothing is left connecting.
        assertFalse(cm.isConnecting());
        List<Image> images = Arrays.asList(image("a.jpg", "first"), image("b.jpg", "second photo"));
        cm.sendFile(images, record(ConnectManage.OnSendFilesListener.class));
        // Not awaited, so the error for the first image, with code -100, must be reported before
        // sendFile returns when no PC is bound.
        assertTrue(calls.contains("OnSendFilesListener.error[" + images.get(0) + ", -100]"));
        assertFalse(cm.isSendFile());

        // The scanned text may be a URL whose did parameter names the PC; the test's listener
        // marks the device "1" and hands it to setConnDeviceInfo, which is what the next await
        // counts.
        cm.registerPC("http://pc?did=PC-HOME", device -> {
            device.mConnStatus = "1";
            cm.setConnDeviceInfo(device);
        });
        await(() -> cm.getConnDeviceInfo().size() == 1);
        assertEquals("PC-HOME", cm.getConnDev().mDeviceID);

        // Registered before the send so the delete report later in the test is recorded.
        cm.setConnectionStatusChangeListener(record(ConnectManage.ConnectionStatusChangeListener.class));
        cm.sendFile(images, record(ConnectManage.OnSendFilesListener.class));
        // The 2 is the number of images in the list.
        await(() -> calls.contains("OnSendFilesListener.complete[2]"));
        for (Image image : images) {
            // Each image must reach the PC folder under its own name with identical bytes.
            assertArrayEquals(Files.readAllBytes(new File(image.getPath()).toPath()),
                    Files.readAllBytes(new File(pcDir, image.getName()).toPath()));
        }

        assertTrue(new File(pcDir, "a.jpg").delete());
        tell("deleted");
        // The report carries the deleted image's md5 in a list, followed by the PC's id.
        await(() -> calls.contains("ConnectionStatusChangeListener.onFinishSyncDeleteRecord[["
                + images.get(0).getMd5() + "], PC-HOME]"));

        // Gives external storage a StatFs reading of 100 blocks, all free and available, before
        // the PC sends a file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.getInstance().setActivity(front);
        cm.setOnRecvFilesListener(record(ConnectManage.OnRecvFilesListener.class));
        File sent = file("from-pc.png", "bytes from the PC");
        tell("send " + sent.getPath());
        await(() -> calls.contains("OnRecvFilesListener.complete[1]"));
        assertEquals(ReceiveFromPcActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        // A received file lands in DCIM/xcfc under the name it had on the PC.
        File got = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "xcfc/from-pc.png");
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(got.toPath()));

        tell("unbind");
        // The PC's unbind shows up as mConnStatus "0" on the stored device, not as its removal
        // from the list.
        await(() -> "0".equals(cm.getConnDeviceInfo().get(0).mConnStatus));
        cm.relieveBind("PC-HOME");
        await(() -> !cm.isConnecting());
        // A cancel once the PC is gone, as the album's cancel button sends it.
        cm.cancelSendTheFile();
        // Neither cancel is asserted; they only have to run without throwing once no PC is bound.
        cm.cancelAllSendFile();
    }

    /** Starts the PC program on loopback and adds it to the discovery setting. */
    private void startPc(File folder, String id, String maxPhones) throws Exception {
        // Only the Process is kept; the folder, the fresh file, the id and the phone limit go to
        // the program as arguments.
        pcs.add(new PcProgram(folder, tmp.newFile(), "-i", id, "-m", maxPhones).process);
    }

    /** A command typed into the last PC program started. */
    private void tell(String command) throws Exception {
        // Always the last program in pcs, so in bindBackupReceiveAndUnbind that is PC-HOME.
        PcProgram.tell(pcs.get(pcs.size() - 1), command);
    }

    private File file(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // The text is written with the platform's default charset.
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private Image image(String name, String text) throws Exception {
        File file = file(name, text);
        Image image = new Image();
        image.setPath(file.getPath());
        image.setName(name);
        // The size comes from the written file, so it matches what the PC receives.
        image.setSizeOfmemory(file.length());
        image.setImagetype("image");
        image.setTime("2024-05-01");
        return image;
    }

    /** A listener that notes each call as "Type.method[args]". */
    private <T> T record(Class<T> type) {
        // Each call appends "Type.method" plus the argument list in List form, e.g.
        // "OnSendFilesListener.complete[2]", or the bare name when there are no arguments.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(type.getSimpleName() + "." + method.getName() + (args == null ? "" : Arrays.asList(args)));
            // Returning null suits void methods and methods returning objects; a method with a
            // primitive result would fail when unboxing it.
            return null;
        }));
    }
}

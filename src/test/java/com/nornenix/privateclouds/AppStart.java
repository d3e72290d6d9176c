package com.nornenix.privateclouds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: runs the app the way its host does, with Robolectric as the host
 * (`mvn -B test -Dtest=AppStart`; surefire's default run leaves it out by its name). It starts the
 * PC program and the upgrade server of stubs/, lets Robolectric create MyApplication from the
 * manifest, starts the launcher activity and follows the screens the app opens by itself,
 * printing each one's class and visible texts and saving it as target/start/N-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final File dir = new File("target/start");
    private final List<Process> standIns = new ArrayList<>();

    @Test
    public void start() throws Exception {
        new File(dir, "pc").mkdirs();
        try {
            // the PC program and the upgrade server (offering no release) of stubs/, on loopback
            System.setProperty("sockets.discovery", standIn("pc", "target/native/pc", new File(dir, "pc").getPath(), "127.0.0.1:0"));
            System.setProperty("upgrade.host", standIn("upgrade", System.getProperty("java.home") + "/bin/java",
                    "stubs/upgrade/UpgradeServer.java", "127.0.0.1:0", "1.0.0", new File(dir, "no-release.apk").getPath()));
            // the device's media store, which the host does not have
            Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int n = 1; next != null; n++) {
                Activity screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                View decor = screen.getWindow().getDecorView();
                List<String> texts = new ArrayList<>();
                texts(decor, texts);
                System.out.println(screen.getClass().getName() + " " + texts);
                Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(picture));
                try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"))) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // the splash waits 2.5 s before it opens the next screen
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                next = shadowOf(screen).getNextStartedActivity();
            }
        } finally {
            System.clearProperty("sockets.discovery");
            System.clearProperty("upgrade.host");
            for (Process standIn : standIns) {
                standIn.destroy();
                standIn.waitFor();
            }
        }
    }

    /** Starts a stand-in, its output going to target/start/NAME.txt, and returns the address it prints. */
    private String standIn(String name, String... command) throws Exception {
        File log = new File(dir, name + ".txt");
        standIns.add(new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start());
        Matcher address = Pattern.compile("(?:discovery |upgrade http://)(127.0.0.1:\\d+)").matcher("");
        for (int i = 0; i < 1500 && !address.reset(new String(Files.readAllBytes(log.toPath()))).find(); i++) {
            Thread.sleep(20);
        }
        return address.group(1);
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

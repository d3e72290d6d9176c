/*
 * Tests the photo picker in web-send mode and the HTTP server that follows. It writes 31 one-byte
 * files into DCIM with modification times an hour apart, opens SelectSendFileActivity, selects all
 * and checks that 31 cannot proceed, drops one and checks the picker starts WebTransferActivity
 * with 30 files in the shared SendFileHolder. It then starts that screen, reads the port from its
 * address text, and downloads the index page and each file, comparing bytes with the originals.
 */
package com.nornenix.privateclouds.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.Activity.SelectSendFileActivity;
import com.nornenix.privateclouds.Activity.WebTransferActivity;
import com.nornenix.privateclouds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.github.mayubao.kuaichuan.SendFileHolder;

@RunWith(RobolectricTestRunner.class)
public class SendFileAdapterTest {

    @Test
    public void webSendTakesUpToThirtyPhotosAndServesThemOverHttp() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        // 31 photos, one more than the 30 the test allows through.
        for (int i = 0; i < 31; i++) {
            File photo = new File(dir, "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each file holds one byte of value i, so every download can be matched to its own
                // file.
                out.write(i);
            }
            // p0 is newest and p30 is 30 hours older.
            photo.setLastModified(now - i * 3600000L);
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent().putExtra("key_next_type", "next_web");
        SelectSendFileActivity activity = Robolectric.buildActivity(SelectSendFileActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        SendFileAdapter adapter = (SendFileAdapter) list.getAdapter();
        // Polls up to 250 times at 20 ms, about 5 s, idling the main looper each time so results
        // posted back from a loader reach the adapter.
        for (int i = 0; i < 250 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.head_layout).performClick();
        // The header click selects all 31.
        assertEquals(31, adapter.getSelectedCount());
        activity.findViewById(R.id.button_right).performClick();
        // With 31 selected, the next button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The list is measured and laid out by hand so view holders exist to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clicking the row at adapter position 1 takes one photo out, leaving 30.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(30, adapter.getSelectedCount());
        activity.findViewById(R.id.button_right).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebTransferActivity.class.getName(), web.getComponent().getClassName());
        // SendFileHolder is the singleton that carries the chosen files to the web screen.
        assertEquals(30, SendFileHolder.getInstance().getFiles().size());

        ActivityController<WebTransferActivity> server = Robolectric.buildActivity(WebTransferActivity.class, web).setup();
        // The address text is the first child of the first child of the content view, so this
        // depends on that layout's order.
        TextView address = (TextView) ((ViewGroup) ((ViewGroup) server.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        Matcher port = Pattern.compile(":(\\d+)/").matcher(address.getText());
        assertTrue(port.find());
        URL index = new URL("http://127.0.0.1:" + port.group(1) + "/");
        String page = new String(download(index), "UTF-8");
        // Splitting on "<li>" yields one more piece than there are items, so 31 pieces means 30
        // list entries.
        assertEquals(31, page.split("<li>").length);
        for (Photo photo : SendFileHolder.getInstance().getFiles()) {
            Matcher link = Pattern.compile("href=\"(/\\d+/" + new File(photo.getPath()).getName() + ")\"").matcher(page);
            assertTrue(link.find());
            // The link is relative and is resolved against the index URL before the download.
            assertArrayEquals(Files.readAllBytes(new File(photo.getPath()).toPath()), download(new URL(index, link.group(1))));
        }
        server.pause().stop().destroy();
    }

    /**
     * Reads the whole response body into memory.
     */
    private static byte[] download(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }
}

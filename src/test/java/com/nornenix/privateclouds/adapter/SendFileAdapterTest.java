package com.nornenix.privateclouds.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.providers.media.MediaProvider;
import com.nornenix.privateclouds.Activity.SelectSendFileActivity;
import com.nornenix.privateclouds.Activity.WebTransferActivity;
import com.nornenix.privateclouds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import io.github.mayubao.kuaichuan.SendFileHolder;

@RunWith(RobolectricTestRunner.class)
public class SendFileAdapterTest {

    @Test
    public void webSendTakesTheSelectedPhotosOnlyUpToThirty() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 31; i++) {
            File photo = new File(dir, "p" + i + ".jpg");
            new FileOutputStream(photo).close();
            photo.setLastModified(now - i * 3600000L);
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent().putExtra("key_next_type", "next_web");
        SelectSendFileActivity activity = Robolectric.buildActivity(SelectSendFileActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        SendFileAdapter adapter = (SendFileAdapter) list.getAdapter();
        for (int i = 0; i < 250 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.head_layout).performClick();
        assertEquals(31, adapter.getSelectedCount());
        activity.findViewById(R.id.button_right).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(30, adapter.getSelectedCount());
        activity.findViewById(R.id.button_right).performClick();
        assertEquals(WebTransferActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, SendFileHolder.getInstance().getFiles().size());
    }
}

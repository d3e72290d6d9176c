// Stand-in for KuaiChuan's GuideHelper (an app, never published as a library): shows a one-tap
// highlight over the target view, then over the second view, then runs onDone.
package io.github.mayubao.kuaichuan.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

public class GuideHelper {

    public static void show(final Activity activity, View target, final View next, final Runnable onDone) {
        if (target == null || activity.isFinishing()) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        View mark = new View(activity);
        mark.setBackgroundColor(Color.argb(96, 255, 200, 0));
        final PopupWindow popup = new PopupWindow(mark, target.getWidth(), target.getHeight(), true);
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                show(activity, next, null, onDone);
            }
        });
        popup.showAsDropDown(target, 0, -target.getHeight());
    }
}

/*
 * Pager adapter that shows local image files full-screen, one page per entry in the supplied list.
 * Each page inflates its own layout. A GIF is loaded through a GifDrawable and any other type
 * through the global image loader. Tap listeners on the page report back through the action
 * callback.
 */
package com.nornenix.privateclouds.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.view.MyGifview;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class ImagePagerAdapter extends PagerAdapter{
    Activity activity;
    List<Image> images=new ArrayList<Image>();
    ActionCallback listener;

    public ImagePagerAdapter(Activity activity, List<Image> images,ActionCallback callback) {
        this.listener=callback;
        this.activity=activity;
        this.images=images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, which is what lets setImages take effect.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout v = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.img_browse, null);
        MyGifview imgPlan=(MyGifview) v.findViewById(R.id.img_plan);
        FrameLayout imgPlanFramelayout=(FrameLayout)v.findViewById(R.id.fl_img_plan);
        // Only an image type of exactly "gif" takes the GIF path; a null type falls through to the
        // loader.
        if(images.get(position).getImagetype()!=null&&images.get(position).getImagetype().equals("gif")){
            //gif图片处理
            try {
                imgPlan.setImageDrawable(new GifDrawable(new File(images.get(position).getPath())));
            } catch (IOException e) {
                // If the file can't be read, the page stays blank instead of failing.
                e.printStackTrace();
            }
        }else{
            //不是gif图片的处理
            ImageLoader.getInstance().displayImage("file://"+images.get(position).getPath(),imgPlan);
        }
        container.addView(v);
        imgPlan.setOnPhotoTapListener(new PhotoTapListener(this));
        imgPlan.setOnViewTapListener(new PhotoViewTapListener(this));
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * Replaces the list reference; call notifyDataSetChanged afterwards so the pages rebuild.
     */
    public void setImages(List<Image>images){
        this.images=images;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the inflated view itself, matching what destroyItem removes.
        return view==o;
    }
}

/*
 * A compound view that shows one user as an avatar with a name under it. The constructor inflates
 * the item layout and caches its child views. The caller then fills it with either showLongName or
 * showShortName; the activity uses the long form for the local user and the waiting peer, and the
 * short form for a connected peer. Both methods load a photo URL through Glide when one is given,
 * and otherwise show a fallback icon resource.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.StringUtil;
import com.nornenix.privateclouds.view.CircleImageView;

class DeviceUserView extends RelativeLayout{
    Context context;
    View rootView;
    RelativeLayout itemLayout;
    TextView nameText;
    TextView shortNameText;
    CircleImageView avatarView;
    ImageView badgeView;
    /**
     * Holds the full, untruncated name from the most recent show call, even though the label may
     * show a shortened copy.
     */
    String userName;

    /**
     * Used when the activity builds this view in code.
     */
    DeviceUserView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Two-argument constructor, the form the framework calls when the view is inflated from XML.
     */
    public DeviceUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with a null parent drops the root's own layout_ attributes, so the next line
        // supplies WRAP_CONTENT params explicitly.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_device_item, null);
        addView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        itemLayout = (RelativeLayout) rootView.findViewById(R.id.transmission_contet_item_layout);
        nameText = (TextView) rootView.findViewById(R.id.receiver_name);
        avatarView = (CircleImageView) rootView.findViewById(R.id.device_user_avatar);
        badgeView = (ImageView) rootView.findViewById(R.id.device_user_badge);
        shortNameText = (TextView) rootView.findViewById(R.id.short_name);
    }

    /**
     * The name must not be null because length() is called on it. Names over 10 characters are cut
     * to 10 plus "..", so "ABCDEFGHIJKL" (12) shows as "ABCDEFGHIJ..". Only the long label is
     * shown, and the short one is hidden.
     */
    final void showLongName(String photoUrl, String nickName,int avatarRes) {
        userName = nickName;
        if (nickName.length() > 10) {
            nickName = nickName.substring(0, 10) + "..";
        }
        shortNameText.setVisibility(View.GONE);
        nameText.setVisibility(View.VISIBLE);
        nameText.setText(nickName);
        // With a photo, the avatar is shown over the badge background and loaded asynchronously.
        // Without one, the badge itself shows avatarRes and the avatar is hidden.
        if (StringUtil.isNotEmpty(photoUrl)){
            avatarView.setVisibility(View.VISIBLE);
            badgeView.setBackgroundResource(R.drawable.device_user_head_bg);
            Glide.with(context)
                    .load(photoUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(avatarView);
        }else{
            badgeView.setImageResource(avatarRes);
            avatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showLongName, but names over 3 characters are cut to 3 plus "..", so "Alice" shows
     * as "Ali..". It uses the short label and the short badge background.
     */
    final void showShortName(String photoUrl,String nickName,int avatarRes) {
        userName = nickName;
        if (nickName.length() > 3) {
            nickName = nickName.substring(0, 3) + "..";
        }
        nameText.setVisibility(View.GONE);
        shortNameText.setVisibility(View.VISIBLE);
        shortNameText.setText(nickName);
        if (StringUtil.isNotEmpty(photoUrl)) {
            avatarView.setVisibility(View.VISIBLE);
            badgeView.setBackgroundResource(R.drawable.device_user_head_bg_short);
            Glide.with(context)
                    .load(photoUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(avatarView);
        }else {
            badgeView.setImageResource(avatarRes);
            avatarView.setVisibility(View.GONE);
        }
    }
}

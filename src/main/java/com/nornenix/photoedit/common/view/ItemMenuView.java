/*
 * Compound menu item that inflates an icon and a text label into itself and configures them from
 * XML attributes. The two-argument constructor reads the text, icon, icon size and text color
 * values. initView then inflates the layout and applies them, and the getters and setters act
 * directly on the inflated icon and name views afterwards.
 */
package com.nornenix.photoedit.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

public class ItemMenuView extends RelativeLayout {
	protected View rootView;
	protected ImageView iconView;
	protected TextView nameView;
	private int textResId;
	private int iconResId;
	private int iconWidth, iconHeight;
	private int textColorResId;

	public ItemMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Missing attributes default to 0, which initView treats as unset for icon, text and size.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemMenuView, 0, 0);
		textResId = ta.getResourceId(R.styleable.ItemMenuView_imv_text, 0);
		iconResId = ta.getResourceId(R.styleable.ItemMenuView_imv_icon, 0);
		iconWidth = ta.getDimensionPixelSize(R.styleable.ItemMenuView_imv_icon_width, 0);
		iconHeight = ta.getDimensionPixelSize(R.styleable.ItemMenuView_imv_icon_height, 0);
		textColorResId = ta.getResourceId(R.styleable.ItemMenuView_imv_text_color, 0);
		ta.recycle();
		initView(context);
	}

	protected void initView(Context context) {
		// Inflated with no parent, so the layout's own root parameters are dropped; addView
		// supplies full width and wrapped height instead.
		rootView = LayoutInflater.from(context).inflate(R.layout.widget_item_menu_layout, null);
		RelativeLayout.LayoutParams rootLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(rootView, rootLp);

		iconView = rootView.findViewById(R.id.icon);
		nameView = rootView.findViewById(R.id.name);

		// Unlike icon and text, the color id is resolved without a check for 0, so imv_text_color
		// must be set in XML; ContextCompat.getColor throws Resources.NotFoundException for id 0.
		int color = ContextCompat.getColor(context, textColorResId);
		nameView.setTextColor(color);

		if (iconResId != 0)
			iconView.setImageResource(iconResId);
		if (textResId != 0)
			nameView.setText(textResId);

		LayoutParams iconlp = (LayoutParams) iconView.getLayoutParams();
		if (iconlp == null)
			iconlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The size applies only when both dimensions are non-zero; with width 24 and height unset,
		// the icon keeps its size from the layout.
		if (iconWidth != 0 && iconHeight != 0) {
			iconlp.width = iconWidth;
			iconlp.height = iconHeight;
			iconView.setLayoutParams(iconlp);
		}
	}

	public ImageView getIconIV() {
		return iconView;
	}

	public TextView getNameTV() {
		return nameView;
	}

	public void setIcon(int res) {
		iconView.setImageResource(res);
	}

	public void setText(int res) {
		nameView.setText(res);
	}

	public void setText(String name) {
		nameView.setText(name);
	}

	public void setTextColor(int color) {
		nameView.setTextColor(color);
	}
}

/*
 * Lays out children left to right in rows, wrapping to a new row when the next child plus a 1dp
 * gap would pass the width the parent offers. onMeasure and onLayout apply the same wrapping test,
 * child by child, so the rows they form match. onMeasure stores that width in maxWidth and
 * onLayout reads it, so layout relies on a measure pass having run first. Children are measured
 * unconstrained, at their natural size.
 */
package com.nornenix.privateclouds.enteranimation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按行排列、自动换行的布局视图
 */
public class SimpleLineWrapLayout extends ViewGroup {
	// 默认支持横向不能超过该宽度
	private int maxWidth;
	Context context;

	public SimpleLineWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public SimpleLineWrapLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	/**
	 * dp转换px
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest; for example, 1dp at density 2.75 gives 3.25, which becomes
		// 3px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 初至化上下文
	 */
	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 获得每个元素的长宽
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获得父容器为该layout测量分配的宽度，即每行的最大宽度
		maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int width = 0; // 行宽
		int height = 0; // 行高
		int maxRowWidth = 0; // 最大行宽
		int maxRowHeight = 0; // 总高
		// 将childer测量
		for (int index = 0; index < getChildCount(); index++) {
			// 取出next child
			View child = getChildAt(index);
			// Children get no size limit, so a child wider than maxWidth keeps its full width on a
			// row of its own.
			int wspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int hspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(wspec, hspec);// 测量该child
			// 第一个子元素
			if (index == 0) {
				// 行宽=child宽度（因为是第一个，没有间隔宽度）
				width = child.getMeasuredWidth();
				// 行高=child高度（因为是第一个，没有间隔高度）
				height = child.getMeasuredHeight();
				// 最大行宽=child宽度（因为是第一个，没有间隔宽度）
				maxRowWidth = child.getMeasuredWidth();
				// 总高=child高度（因为是第一个，没有间隔高度）
				maxRowHeight = child.getMeasuredHeight();
			} else if ((width + dpToPx(context, 1) + child.getMeasuredWidth()) <= maxWidth) {
				// 如果行宽+间距宽度+子元素的宽度<=父容器assign的最大宽度
				// 累称行宽
				width += dpToPx(context, 1) + child.getMeasuredWidth();
				// 行高要取行内所有元素里面最高的，总高随之增加差值
				if (child.getMeasuredHeight() > height) {
					// maxRowHeight is the total of all rows, including the current one, so only
					// the increase is added; for example, a total of 100 with a current row of 40
					// and a new child of 60 gives 120.
					maxRowHeight = child.getMeasuredHeight() + (maxRowHeight - height);
					height = child.getMeasuredHeight();
				}
			} else {
				// 行宽=child宽度
				width = child.getMeasuredWidth();
				// 总高累加该元素的高度（新起一行）
				maxRowHeight += child.getMeasuredHeight();
				// 行高=该元素的高度
				height = child.getMeasuredHeight();
			}
			// 最大宽度取最宽的
			if (width > maxRowWidth) {
				// The result is the widest row, gaps included, not maxWidth, so the view can be
				// narrower than the space it was given.
				maxRowWidth = width;
			}
		}
		// 设置容器宽度及总高度
		setMeasuredDimension(maxRowWidth, maxRowHeight);
	}

	/**
	 * 子元素排列
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0; // 左侧边距
		int right = 0; // 右侧边距
		int width = 0; // 行宽
		// 行中最大高度
		int maxRowHeight = 0;
		// 顶部边距
		int y = 0;
		// Each child is placed by the same three cases used in onMeasure: first child, fits on the
		// current row, or starts a new row.
		for (int index = 0; index < getChildCount(); index++) {
			// 取出next child
			View child = getChildAt(index);
			int bottom;
			// 第一个子元素
			if (index == 0) {
				// 左侧边距=0
				x = 0;
				right = child.getMeasuredWidth();
				bottom = child.getMeasuredHeight();
				// 行宽=元素的宽度
				width = child.getMeasuredWidth();
				// 行中最大高度=该元素高度
				maxRowHeight = child.getMeasuredHeight();
				// 上侧边距=0
				y = 0;
				// 不是第一个元素
			} else if ((width + dpToPx(context, 1) + child.getMeasuredWidth()) <= maxWidth) {
				// 如果行宽+间距宽度+子元素的宽度<=父容器assign的最大宽度
				// 累积行宽
				width += dpToPx(context, 1) + child.getMeasuredWidth();
				// 行中最大高度取最高的
				if (child.getMeasuredHeight() > maxRowHeight)
					maxRowHeight = child.getMeasuredHeight();
				// 左侧边距=上一元素右侧+间距宽度
				x = right + dpToPx(context, 1);
				right = x + child.getMeasuredWidth();
				// Children in a row share the row's top edge y, so shorter ones are top-aligned.
				bottom = child.getMeasuredHeight() + y;
			} else {
				// 从左开始排版
				x = 0;
				right = child.getMeasuredWidth();
				// 顶部边距累加上一行的最大高度
				y += maxRowHeight;
				// y has already moved down by the previous row's tallest child, so the new row
				// starts below it.
				bottom = y + child.getMeasuredHeight();
				// The tallest-child height restarts with the first child of the new row.
				maxRowHeight = child.getMeasuredHeight();
				// 行宽=该元素的宽度
				width = child.getMeasuredWidth();
			}
			// 对该元素进行排版
			child.layout(x, y, right, bottom);
		}
	}
}

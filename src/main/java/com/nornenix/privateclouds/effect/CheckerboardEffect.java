/*
 * Clips drawing to eight rows of cells; each cell fills from its own left edge as progress grows,
 * and the cells in odd rows are shifted by half a cell.
 */
package com.nornenix.privateclouds.effect;

import android.graphics.Canvas;
import android.graphics.Path;

import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;

/**
 * 棋盘
 */
public class CheckerboardEffect extends EnterAnimEffect {

	public CheckerboardEffect(EnterAnimLayout view) {
		super(view);
	}

	@Override
	public void handleAnimation(Canvas canvas, float progress) {
		Path path = new Path();
		float cellW = w / 8, cellH = h / 8;
		for (int row = 0; row < 8; row++) {
			// odd rows start half a cell to the left, so the pattern is staggered
			float offset = row % 2 == 0 ? 0 : -cellW / 2;
			// Each row gets nine cells (col 0..8) so that the shifted odd rows, which start at
			// -cellW/2, still reach the right edge; in even rows the ninth cell starts at 8·cellW.
			for (int col = 0; col <= 8; col++) {
				float left = offset + col * cellW;
				path.addRect(left, row * cellH, left + cellW * progress, (row + 1) * cellH, Path.Direction.CW);
			}
		}
		canvas.clipPath(path);
	}
}

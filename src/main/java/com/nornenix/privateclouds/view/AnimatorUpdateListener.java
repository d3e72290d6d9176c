package com.nornenix.privateclouds.view;

import android.animation.ValueAnimator;

/**
 * Each dot turns once round the orbit (359 units of the animated value), the dots one after
 * another; the angle table gives the speed curve of a turn.
 */
class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private static final float TURN = 359f;
    final MulticoloredView view;
    final float endValue;

    AnimatorUpdateListener(MulticoloredView view, float endValue) {
        this.view = view;
        this.endValue = endValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        int count = view.orbitDots.size();
        float delay = count > 1 ? (endValue - TURN) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            float local = Math.max(0, Math.min(TURN, value - i * delay));
            int index = (int) (local / TURN * (view.angles.size() - 1));
            view.orbitDots.get(i).place(view.bounds, 270 + view.angles.get(index), 0.1f);
        }
        view.invalidate();
    }
}

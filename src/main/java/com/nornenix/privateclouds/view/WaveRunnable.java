package com.nornenix.privateclouds.view;

/**
 * Worker loop of SeismicWaveView: advances the rings every speed ms until stop() or release().
 */
class WaveRunnable implements Runnable {
    final SeismicWaveView view;

    WaveRunnable(SeismicWaveView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.running) {
            if (view.radii.isEmpty()) {
                view.radii.add(view.startRadius);
                view.alphas.add(view.startAlpha);
            }
            view.advanceWaves();
            view.postInvalidate();
            try {
                Thread.sleep(view.speed);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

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
            // The rings change under the view's lock, which onDraw takes to read them.
            synchronized (view) {
                if (view.radii.isEmpty()) {
                    view.radii.add(view.startRadius);
                    view.alphas.add(view.startAlpha);
                }
                view.advanceWaves();
            }
            view.postInvalidate();
            try {
                Thread.sleep(view.speed);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

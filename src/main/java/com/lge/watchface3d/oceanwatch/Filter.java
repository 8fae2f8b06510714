/*
 * Smooths a noisy scalar reading. update runs a one-dimensional Kalman-style estimate and update2
 * a low-pass alternative; getValue returns the latest output, and resume makes the next update
 * reseed from its input.
 */
package com.lge.watchface3d.oceanwatch;

public class Filter {


    private static final float PROCESS_NOISE = 1.0f / 320.0f;
    private static final float MEASUREMENT_NOISE = 62.0f;
    private static final float THRESHOLD = 0.0f;

    private float errorCovariance = 1.383f;
    private float gain = 0.04323f;

    private boolean init = false;

    private float estimate = 0.0f;
    private float out = 0.0f;

    public Filter() {

    }

    public void update(float value, int dt) {
        // The first sample after construction or resume is taken as is, seeding both the estimate
        // and the output.
        if (init == false) {
            estimate = value;
            out = value;
            init = true;

            return;
        }

        errorCovariance += PROCESS_NOISE;
        // Example: the first filtered step raises covariance to 1.3861, giving a gain of about
        // 1.3861 / 63.3861 ≈ 0.0219, so a jump from 0 to 10 moves the estimate to about 0.22.
        gain = errorCovariance / (errorCovariance + MEASUREMENT_NOISE);
        estimate = estimate + gain * (value - estimate);
        errorCovariance = (1.0f - gain) * errorCovariance;

        // With THRESHOLD at 0 this dead band is closed, and out simply follows estimate.
        if (out + THRESHOLD < estimate) {
            out = estimate - THRESHOLD;
        } else if (out - THRESHOLD > estimate) {
            out = estimate + THRESHOLD;
        }
    }

    public void update2(float value, int dt) {
        final float dts = 0.001f * dt;
        final float cutoff = 0.2f;
        // Example: a dt of 16 ms gives alpha ≈ 0.074, and three passes toward the same value act
        // like one step of about 0.206.
        final float alpha = dts / (dts + cutoff);
        final int passes = 3;

        for (int i = 0; i < passes; i++) {
            estimate = alpha * value + ((1 - alpha) * estimate);
        }
        out = estimate;
    }

    public float getValue() {
        return out;
    }

    /**
     * Covariance and gain are kept, so only the starting estimate is reseeded.
     */
    public void resume() {
        init = false;
    }

}

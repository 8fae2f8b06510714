/*
 * Smooths a stream of scalar readings with either a scalar Kalman step or a repeated low-pass
 * step. Both steps share one estimate, which is read through getValue.
 */
package com.lge.watchface3d.classicwatch;

public class Filter {
    
    private final static float PROCESS_NOISE = 0.003125f;
    private final static float MEASUREMENT_NOISE = 62.0f;
    private final static float THRESHOLD = 0.00f;
    
    private float errorCovariance = 1.383f;
    private float gain = 0.04323f;
    private boolean init = false;
    private float estimate = 0.0f;
    private float out = 0.0f;
    
    // One-dimensional Kalman filter step
    public void update(float val, int dt) {
        // The first reading after creation or resume is taken as it is, so the output starts at
        // that sample instead of rising from zero.
        if (!init) {
            estimate = val;
            out = val;
            init = true;
        } else {
            errorCovariance += PROCESS_NOISE;
            // From the field defaults, the first filtered step gives 1.386125 / 63.386125, a gain
            // of about 0.022.
            gain = errorCovariance / (errorCovariance + MEASUREMENT_NOISE);
            estimate += gain * (val - estimate);
            errorCovariance *= 1.0f - gain;
            
            if (out + THRESHOLD < estimate)
                out = estimate - THRESHOLD;
            else if (out - THRESHOLD > estimate)
                out = estimate + THRESHOLD;
        }
    }
    
    // Low-pass filter step, applied three times per call
    public void update2(float val, int dt) {
        final float RC = 0.2f;
        final float dt2 = 0.001f * dt;
        // With dt of 16, alpha is 0.016 / 0.216, about 0.074, so after three passes the old
        // estimate keeps about 0.79 of its weight.
        float alpha = dt2 / (dt2 + RC);
        
        for (int i = 0; i < 3; i++) {
            estimate = (1.0f - alpha) * estimate;
            estimate += alpha * val;
        }
        
        out = estimate;
    }
    
    public float getValue() {
        return out;
    }
    
    public void resume() {
        init = false;
    }

}

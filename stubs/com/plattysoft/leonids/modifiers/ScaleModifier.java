// Stand-in for Leonids' ScaleModifier (not served by any registry): plain stand-in for the Leonids particle renderer.
package com.plattysoft.leonids.modifiers;

public class ScaleModifier implements ParticleModifier {
    private final float mInitialValue, mFinalValue;
    private final long mStartMillis, mEndMillis;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        mInitialValue = initialValue; mFinalValue = finalValue; mStartMillis = startMillis; mEndMillis = endMillis;
    }
}

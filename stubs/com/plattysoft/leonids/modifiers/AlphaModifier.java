// Stand-in for Leonids' AlphaModifier (not served by any registry): plain stand-in for the Leonids particle renderer.
package com.plattysoft.leonids.modifiers;

public class AlphaModifier implements ParticleModifier {
    private final int mInitialValue, mFinalValue;
    private final long mStartMillis, mEndMillis;

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
        mInitialValue = initialValue; mFinalValue = finalValue; mStartMillis = startMillis; mEndMillis = endMillis;
    }
}

// Stand-in for Leonids' ParticleSystem (not served by any registry): plain stand-in for the Leonids
// particle renderer; keeps its settings and draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;

public class ParticleSystem {
    private final Activity mActivity;
    private final int mMaxParticles, mDrawableResId, mParentViewId;
    private final long mTimeToLive;
    private final List<ParticleModifier> mModifiers = new ArrayList<>();
    private float[] mSpeedRange;
    private float mRotationSpeed;
    private long mFadeOutMillis;
    private View mEmitter;
    private int mGravity, mParticlesPerSecond;

    public ParticleSystem(Activity a, int maxParticles, int drawableRedId, long timeToLive, int parentViewId) {
        mActivity = a;
        mMaxParticles = maxParticles;
        mDrawableResId = drawableRedId;
        mTimeToLive = timeToLive;
        mParentViewId = parentViewId;
    }

    public ParticleSystem setSpeedByComponentsRange(float minX, float maxX, float minY, float maxY) {
        mSpeedRange = new float[] {minX, maxX, minY, maxY};
        return this;
    }

    public ParticleSystem setRotationSpeed(float degreesPerSecond) { mRotationSpeed = degreesPerSecond; return this; }

    public ParticleSystem setFadeOut(long millis) { mFadeOutMillis = millis; return this; }

    public ParticleSystem addModifier(ParticleModifier modifier) { mModifiers.add(modifier); return this; }

    /** Records the emission request; nothing is drawn. */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond) {
        mEmitter = emitter;
        mGravity = gravity;
        mParticlesPerSecond = particlesPerSecond;
    }

    /** Stops the emission and lets go of the emitter view. */
    public void cancel() {
        mEmitter = null;
    }
}

// Stand-in for Leonids' AccelerationModifier (not served by any registry):
// plain stand-in for the Leonids particle renderer.
package com.plattysoft.leonids.modifiers;

public class AccelerationModifier implements ParticleModifier {
    private final float mVelocity, mAngle;

    public AccelerationModifier(float velocity, float angle) { mVelocity = velocity; mAngle = angle; }
}

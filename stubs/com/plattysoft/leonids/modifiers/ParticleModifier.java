// Stand-in for Leonids' ParticleModifier (not served by any registry):
// plain stand-in for the Leonids particle renderer.
package com.plattysoft.leonids.modifiers;

public interface ParticleModifier {
}

package app.filter.gl;

import app.glow.bloom.IdentityPass;

/** A pass of the sensor meter filter's chain that hands the texture on unchanged. */
public class LegacyTexturePass extends IdentityPass {
}

/*
 * Stand-in: radiance-substance 1.0.2 has no "emerald dusk" skin, which Settings lists. This
 * plain look and feel applies the served Raven skin under that name.
 */
package org.pushingpixels.substance.api.skin;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;

public class SubstanceEmeraldDuskLookAndFeel extends SubstanceLookAndFeel {
	public SubstanceEmeraldDuskLookAndFeel() {
		super(new RavenSkin());
	}
}

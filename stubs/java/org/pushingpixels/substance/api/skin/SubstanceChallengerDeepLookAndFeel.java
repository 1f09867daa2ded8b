/*
 * Stand-in: radiance-substance 1.0.2 has no "challenger deep" skin, which Settings lists. This
 * plain look and feel applies the served Twilight skin under that name.
 */
package org.pushingpixels.substance.api.skin;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;

public class SubstanceChallengerDeepLookAndFeel extends SubstanceLookAndFeel {
	public SubstanceChallengerDeepLookAndFeel() {
		super(new TwilightSkin());
	}
}

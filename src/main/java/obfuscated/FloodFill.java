package obfuscated;

import java.awt.image.BufferedImage;

/**
 * Flood fill of a mask.
 */
public class FloodFill extends RegionLabeler {

	/** Fills the 4-connected region of the seed's colour with rgb. */
	public void fill(BufferedImage img, int x, int y, int rgb) {
		fillRegion(img, x, y, rgb);
	}
}

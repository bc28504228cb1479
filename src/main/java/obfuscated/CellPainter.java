package obfuscated;

import java.awt.image.BufferedImage;

/**
 * Recolours cells (fillRegion) and bonds of a boundary image.
 */
public class CellPainter extends RegionLabeler {

	/**
	 * Fills the bond of the seed's colour with rgb, 8-connected so that the diagonal steps of a
	 * one-pixel line stay in it.
	 */
	public void fillBoundary(BufferedImage img, int x, int y, int rgb) {
		flood(img, x, y, rgb, true);
	}
}

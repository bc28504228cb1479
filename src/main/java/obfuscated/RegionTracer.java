package obfuscated;

import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Region fill with the centroid of the last region and the values around a pixel.
 */
public class RegionTracer extends RegionLabeler {

	/** Fills the region of the seed's colour with rgb. */
	public void floodFill(BufferedImage img, int x, int y, int rgb) {
		fillRegion(img, x, y, rgb);
	}

	/** The mean position of the last region's points, rounded to a pixel. */
	public Point getCentroid() {
		double sx = 0, sy = 0;
		for (Point p : points) {
			sx += p.x;
			sy += p.y;
		}
		return new Point((int) Math.round(sx / points.size()), (int) Math.round(sy / points.size()));
	}

	/**
	 * The values (as getRGB gives them) of the 8 pixels around x,y, or of its 4 direct neighbours
	 * when eight is false. Every neighbour must lie in the image.
	 */
	public int[] getNeighbors(BufferedImage img, int x, int y, boolean eight) {
		int[] values = new int[eight ? 8 : 4];
		for (int d = 0, i = 0; d < 8; d += eight ? 1 : 2)
			values[i++] = img.getRGB(x + DX[d], y + DY[d]);
		return values;
	}
}

package obfuscated;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

/**
 * Finds how far the content of an image has moved in another one, by comparing one channel:
 * first on both images reduced by a factor, then at full size around the best coarse shift.
 */
public class ShapeMatcher {

	private final BufferedImage img;
	private final int minWidth, minHeight, factor;

	/**
	 * img is the reference; a shift is scored only if the compared parts overlap on at least
	 * minWidth x minHeight pixels; factor is the reduction of the coarse search.
	 */
	public ShapeMatcher(BufferedImage img, int minWidth, int minHeight, int factor) {
		this.img = img;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.factor = factor;
	}

	/**
	 * The shift (dx, dy), within plus or minus rangeX and rangeY, that best moves the reference
	 * onto pixels: the area.width x area.height values (as getRGB gives them) lying at area in
	 * the reference's coordinates, so pixel (x, y) matches reference pixel (x - dx, y - dy). The
	 * channel is (value >> shift) & mask; every step-th pixel of a row and column is compared and
	 * the mean absolute difference is kept lowest (the smaller shift wins a tie).
	 */
	public Point2D.Double match(int[] pixels, int rangeX, int rangeY, int step, Rectangle area, int shift, int mask) {
		int w = img.getWidth(), h = img.getHeight(), f = factor;
		int[] ref = img.getRGB(0, 0, w, h, null, 0, w);
		for (int i = 0; i < ref.length; i++)
			ref[i] = (ref[i] >> shift) & mask;
		int[] pix = new int[pixels.length];
		for (int i = 0; i < pix.length; i++)
			pix[i] = (pixels[i] >> shift) & mask;
		Rectangle small = new Rectangle(area.x / f, area.y / f, area.width / f, area.height / f);
		Point coarse = search(reduce(ref, w, h, f), w / f, h / f, reduce(pix, area.width, area.height, f), small,
				-rangeX / f, rangeX / f, -rangeY / f, rangeY / f, step, minWidth / f, minHeight / f);
		Point best = search(ref, w, h, pix, area,
				Math.max(-rangeX, coarse.x * f - f), Math.min(rangeX, coarse.x * f + f),
				Math.max(-rangeY, coarse.y * f - f), Math.min(rangeY, coarse.y * f + f), step, minWidth, minHeight);
		return new Point2D.Double(best.x, best.y);
	}

	/** The shift of the range with the lowest cost. */
	private static Point search(int[] ref, int w, int h, int[] pix, Rectangle area, int x0, int x1, int y0, int y1,
			int step, int minW, int minH) {
		Point best = new Point();
		double bestCost = Double.MAX_VALUE;
		for (int dy = y0; dy <= y1; dy++)
			for (int dx = x0; dx <= x1; dx++) {
				double c = cost(ref, w, h, pix, area, dx, dy, step, minW, minH);
				if (c < bestCost || (c == bestCost && dx * dx + dy * dy < best.x * best.x + best.y * best.y)) {
					bestCost = c;
					best.setLocation(dx, dy);
				}
			}
		return best;
	}

	/** Mean absolute difference over the overlap for one shift, or MAX_VALUE if it is too small. */
	private static double cost(int[] ref, int w, int h, int[] pix, Rectangle area, int dx, int dy, int step, int minW, int minH) {
		int xs = Math.max(area.x, dx), xe = Math.min(area.x + area.width, w + dx);
		int ys = Math.max(area.y, dy), ye = Math.min(area.y + area.height, h + dy);
		if (xe - xs < minW || ye - ys < minH)
			return Double.MAX_VALUE;
		long sum = 0, n = 0;
		for (int y = ys; y < ye; y += step)
			for (int x = xs; x < xe; x += step) {
				sum += Math.abs(pix[(y - area.y) * area.width + x - area.x] - ref[(y - dy) * w + x - dx]);
				n++;
			}
		return (double) sum / n;
	}

	/** The values averaged over f x f blocks. */
	private static int[] reduce(int[] v, int w, int h, int f) {
		int rw = w / f, rh = h / f;
		int[] out = new int[rw * rh];
		for (int y = 0; y < rh * f; y++)
			for (int x = 0; x < rw * f; x++)
				out[(y / f) * rw + x / f] += v[y * w + x];
		for (int i = 0; i < out.length; i++)
			out[i] /= f * f;
		return out;
	}
}

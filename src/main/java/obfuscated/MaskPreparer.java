package obfuscated;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.HashSet;

/**
 * Turns a black and white cell mask into per-bond labels and back.
 */
public class MaskPreparer {

	/** Marks the bond pixels before they are labelled; no label reaches it. */
	private static final int BOND = 0xFFFFFE;

	/**
	 * A copy of the mask in which the black cells stay black, the white pixels that touch three or
	 * more cells, the outside of the image counting as one, (the vertices) stay white, and each
	 * bond (a connected run of the other white pixels, between two cells) has its own label 1, 2,
	 * 3 ... (never 0 nor 0xFFFFFF).
	 */
	public static BufferedImage prepare(BufferedImage mask) {
		BufferedImage cells = AppUtils.copyImg(mask), labels = AppUtils.copyImg(mask);
		RegionLabeler labeler = new RegionLabeler();
		int label = 1;
		for (int y = 0; y < cells.getHeight(); y++)
			for (int x = 0; x < cells.getWidth(); x++)
				if (cells.getRGB(x, y) == 0)
					labeler.labelRegion(cells, x, y, label++);
		for (int y = 0; y < cells.getHeight(); y++)
			for (int x = 0; x < cells.getWidth(); x++) {
				if (mask.getRGB(x, y) != 0xFFFFFF)
					continue;
				HashSet<Integer> touched = new HashSet<>();
				for (int d = 0; d < 8; d++) {
					int c = RegionLabeler.color(cells, x + RegionLabeler.DX[d], y + RegionLabeler.DY[d]);
					if (c != 0xFFFFFF)
						touched.add(c);
				}
				if (touched.size() < 3)
					labels.setRGB(x, y, BOND);
			}
		label = 1;
		ArrayDeque<Point> todo = new ArrayDeque<>();
		for (int y = 0; y < labels.getHeight(); y++)
			for (int x = 0; x < labels.getWidth(); x++) {
				if (labels.getRGB(x, y) != BOND)
					continue;
				labels.setRGB(x, y, label);
				todo.add(new Point(x, y));
				while (!todo.isEmpty()) {
					Point p = todo.poll();
					for (int d = 0; d < 8; d++) {
						int nx = p.x + RegionLabeler.DX[d], ny = p.y + RegionLabeler.DY[d];
						// a diagonal step joins only between two cell pixels, never past a vertex
						if (RegionLabeler.color(labels, nx, ny) == BOND
								&& (d % 2 == 0 || mask.getRGB(nx, p.y) == 0 && mask.getRGB(p.x, ny) == 0)) {
							labels.setRGB(nx, ny, label);
							todo.add(new Point(nx, ny));
						}
					}
				}
				label++;
			}
		return labels;
	}

	/** A black and white mask again: white stays white, every other pixel turns black. */
	public static BufferedImage restore(BufferedImage labels) {
		BufferedImage mask = AppUtils.copyImg(labels);
		for (int y = 0; y < mask.getHeight(); y++)
			for (int x = 0; x < mask.getWidth(); x++)
				mask.setRGB(x, y, mask.getRGB(x, y) == 0xFFFFFF ? 0xFFFFFF : 0);
		return mask;
	}
}

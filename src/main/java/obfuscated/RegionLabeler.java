package obfuscated;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Fills and labels the regions of an image (a region: the 4-connected pixels of one colour) and
 * remembers the points of the last one, for its value, its neighbours, its junction and painting.
 * Colours are compared without alpha.
 */
public class RegionLabeler {

	/** Directions clockwise on screen: W, NW, N, NE, E, SE, S, SW. */
	static final int[] DX = {-1, -1, 0, 1, 1, 1, 0, -1};
	static final int[] DY = {0, -1, -1, -1, 0, 1, 1, 1};

	/** The points of the last region collected or prepared. */
	protected ArrayList<Point> points = new ArrayList<>();
	private int[] mark = new int[0];
	private int stamp;
	// Junctions found on outlineImg for outlineA/B, by the stamp of their region: any other pixel of
	// a region gives its junction back until the image is painted or another one is used.
	private final HashMap<Integer, ArrayList<Point>> outlines = new HashMap<>();
	private BufferedImage outlineImg;
	private int outlineA, outlineB;

	/** Fills the region of the seed's colour with rgb. */
	public void fillRegion(BufferedImage img, int x, int y, int rgb) {
		flood(img, x, y, rgb, false);
	}

	/** Gives the region at x,y the colour label. */
	public void labelRegion(BufferedImage img, int x, int y, int label) {
		flood(img, x, y, label, false);
	}

	/** The points of the last region. */
	public ArrayList<Point> getPoints() {
		return points;
	}

	/** The mean over the last region of a channel of img (see AppUtils.bitShift and bitMask). */
	public double regionValue(BufferedImage img, int channel) {
		int shift = AppUtils.bitShift(channel), mask = AppUtils.bitMask(channel);
		double sum = 0;
		for (Point p : points)
			sum += (img.getRGB(p.x, p.y) >> shift) & mask;
		return sum / points.size();
	}

	/**
	 * The colours of the regions touching the region at x,y, directly or across a line of pixels
	 * of value a or b, in the order met. The region is kept for paintRegion.
	 */
	public ArrayList<Integer> collectRegion(BufferedImage img, int x, int y, int a, int b) {
		collect(img, x, y, false);
		int c = color(img, x, y);
		LinkedHashSet<Integer> found = new LinkedHashSet<>();
		for (Point p : points)
			for (int d = 0; d < 8; d++) {
				int v = color(img, p.x + DX[d], p.y + DY[d]);
				if (v == a || v == b) {
					for (int e = 0; e < 8; e++) {
						int u = color(img, p.x + DX[d] + DX[e], p.y + DY[d] + DY[e]);
						if (u != a && u != b && u != c && u != -1)
							found.add(u);
					}
				} else if (v != c && v != -1)
					found.add(v);
			}
		return new ArrayList<>(found);
	}

	/** Paints the last region (filled, collected or prepared) with rgb. */
	public void paintRegion(BufferedImage img, int rgb) {
		outlines.clear();
		for (Point p : points)
			img.setRGB(p.x, p.y, rgb);
	}

	/**
	 * The junction of the region at x,y: the pixels of value a or b that touch it (8-connected),
	 * in the order met. The image must not change meanwhile but through this labeler.
	 */
	public ArrayList<Point> collectNeighbors(BufferedImage img, int x, int y, int a, int b) {
		if (img != outlineImg || a != outlineA || b != outlineB) {
			outlines.clear();
			outlineImg = img;
			outlineA = a;
			outlineB = b;
		}
		int i = y * img.getWidth() + x;
		ArrayList<Point> known = i < mark.length ? outlines.get(mark[i]) : null;
		if (known != null)
			return new ArrayList<>(known);
		collect(img, x, y, false);
		int c = color(img, x, y);
		LinkedHashSet<Point> junction = new LinkedHashSet<>();
		for (Point p : points)
			for (int d = 0; d < 8; d++) {
				int v = color(img, p.x + DX[d], p.y + DY[d]);
				if (v != c && (v == a || v == b))
					junction.add(new Point(p.x + DX[d], p.y + DY[d]));
			}
		ArrayList<Point> found = new ArrayList<>(junction);
		outlines.put(stamp, found);
		return new ArrayList<>(found);
	}

	/** Makes pts the region that paintRegion paints. */
	public void prepareContour(ArrayList<Point> pts) {
		points = new ArrayList<>(pts);
	}

	/**
	 * The pixels of img that have the colour of the top left point of pts, followed clockwise
	 * along their outer edge from that point: the ordered outline, without repeating the start.
	 */
	public ArrayList<Point> traceContour(BufferedImage img, ArrayList<Point> pts) {
		ArrayList<Point> path = new ArrayList<>();
		if (pts.isEmpty())
			return path;
		Point start = pts.get(0);
		for (Point p : pts)
			if (p.y < start.y || (p.y == start.y && p.x < start.x))
				start = p;
		int c = color(img, start.x, start.y);
		Point cur = start, first = null;
		int back = 0; // direction from cur of the outside pixel it was entered from
		path.add(start);
		while (true) {
			Point next = null;
			int d = back, prev = back;
			for (int i = 1; i <= 8 && next == null; i++) {
				prev = d;
				d = (back + i) % 8;
				if (color(img, cur.x + DX[d], cur.y + DY[d]) == c)
					next = new Point(cur.x + DX[d], cur.y + DY[d]);
			}
			if (next == null)
				break;
			if (cur.equals(start) && next.equals(first)) {
				path.remove(path.size() - 1);
				break;
			}
			if (first == null)
				first = next;
			path.add(next);
			// the outside pixel checked just before next, seen from next
			int bx = cur.x + DX[prev] - next.x, by = cur.y + DY[prev] - next.y;
			for (back = 0; DX[back] != bx || DY[back] != by; back++);
			cur = next;
		}
		return path;
	}

	/** Collects the region of the seed's colour (8-connected when eight) and paints it rgb. */
	protected void flood(BufferedImage img, int x, int y, int rgb, boolean eight) {
		collect(img, x, y, eight);
		paintRegion(img, rgb);
	}

	/** Makes the region of the seed's colour (4- or 8-connected) the last region. */
	protected void collect(BufferedImage img, int x, int y, boolean eight) {
		int w = img.getWidth();
		if (mark.length != w * img.getHeight())
			mark = new int[w * img.getHeight()];
		stamp++;
		int c = color(img, x, y);
		points = new ArrayList<>();
		points.add(new Point(x, y));
		mark[y * w + x] = stamp;
		for (int i = 0; i < points.size(); i++) {
			Point p = points.get(i);
			for (int d = 0; d < 8; d += eight ? 1 : 2) {
				int nx = p.x + DX[d], ny = p.y + DY[d];
				if (color(img, nx, ny) == c && mark[ny * w + nx] != stamp) {
					mark[ny * w + nx] = stamp;
					points.add(new Point(nx, ny));
				}
			}
		}
	}

	/** The colour at x,y without alpha, or -1 outside the image. */
	static int color(BufferedImage img, int x, int y) {
		if (x < 0 || y < 0 || x >= img.getWidth() || y >= img.getHeight())
			return -1;
		return img.getRGB(x, y) & 0xFFFFFF;
	}
}

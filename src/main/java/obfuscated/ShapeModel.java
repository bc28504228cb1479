package obfuscated;

import java.awt.Point;
import java.util.ArrayList;

/**
 * The points pressed with the pen on the mask.
 */
public class ShapeModel {

	private final ArrayList<Point> points = new ArrayList<>();

	/** Forgets the points. */
	public void clear() {
		points.clear();
	}

	/** Records a pen point. */
	public void addPoint(Point p) {
		points.add(p);
	}
}

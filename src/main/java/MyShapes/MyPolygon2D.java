package MyShapes;

import Commons.MyGraphics2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Path2D;
import java.util.ArrayList;

/**
 * Holder of the drawable polygon MyPolygon2D.Double.
 */
public class MyPolygon2D {

	/**
	 * A closed polygon through the given points, in their order.
	 */
	public static class Double extends Path2D.Double implements Drawable {

		private static final long serialVersionUID = 1L;

		public Double(ArrayList<Point> points) {
			for (int i = 0; i < points.size(); i++)
				if (i == 0)
					moveTo(points.get(i).x, points.get(i).y);
				else
					lineTo(points.get(i).x, points.get(i).y);
			if (points.size() > 1)
				closePath();
		}

		/**
		 * Draws the outline in the colour rgb.
		 */
		public void drawSkeletton(Graphics2D g, int rgb) {
			g.setColor(new Color(rgb));
			g.draw(this);
		}

		/**
		 * Draws the outline in red.
		 */
		@Override
		public void drawAndFill(MyGraphics2D g2) {
			g2.setColor(Color.RED);
			g2.draw(this);
		}
	}
}

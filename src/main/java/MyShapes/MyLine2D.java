package MyShapes;

import Commons.MyGraphics2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Line2D;

/**
 * Holder of the drawable segment MyLine2D.Double.
 */
public class MyLine2D {

	/**
	 * A red segment of a given stroke size.
	 */
	public static class Double extends Line2D.Double implements Drawable {

		private static final long serialVersionUID = 1L;

		private float strokeSize = 1f;

		public Double(double x1, double y1, double x2, double y2) {
			super(x1, y1, x2, y2);
		}

		public void setStrokeSize(float size) {
			strokeSize = size;
		}

		@Override
		public void drawAndFill(MyGraphics2D g2) {
			g2.setStroke(new BasicStroke(strokeSize));
			g2.setColor(Color.RED);
			g2.draw(this);
		}
	}
}

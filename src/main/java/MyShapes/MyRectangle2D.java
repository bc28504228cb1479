package MyShapes;

import Commons.MyGraphics2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Holder of the drawable rectangle MyRectangle2D.Double.
 */
public class MyRectangle2D {

	/**
	 * A rectangle with an outline (colour, stroke size) and a fill (colour, opacity). The fill is
	 * drawn only once a fill colour and a non-zero opacity are set.
	 */
	public static class Double extends Rectangle2D.Double implements Drawable {

		private static final long serialVersionUID = 1L;

		private int drawColor = 0xFF0000;
		private Integer fillColor;
		private float strokeSize = 1f;
		private float fillOpacity = 0f;

		public Double(double x, double y, double w, double h) {
			super(x, y, w, h);
		}

		public Double(Rectangle2D r) {
			super(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		}

		public void setFillColor(int rgb) {
			fillColor = rgb & 0xFFFFFF;
		}

		public void setStrokeSize(float size) {
			strokeSize = size;
		}

		public void setDrawColor(int rgb) {
			drawColor = rgb & 0xFFFFFF;
		}

		/**
		 * 0 (no fill, the default) to 1 (opaque).
		 */
		public void setFillOpacity(float opacity) {
			fillOpacity = opacity;
		}

		@Override
		public void drawAndFill(MyGraphics2D g2) {
			if (fillColor != null && fillOpacity > 0) {
				g2.setColor(new Color(fillColor >> 16, (fillColor >> 8) & 0xFF, fillColor & 0xFF, Math.round(fillOpacity * 255)));
				g2.fill(this);
			}
			g2.setStroke(new BasicStroke(strokeSize));
			g2.setColor(new Color(drawColor));
			g2.draw(this);
		}

		/**
		 * Draws the outline only, on a plain Graphics2D.
		 */
		public void draw(Graphics2D g) {
			g.setStroke(new BasicStroke(strokeSize));
			g.setColor(new Color(drawColor));
			g.draw(this);
		}

		public Point2D getCenter() {
			return new Point2D.Double(getCenterX(), getCenterY());
		}
	}
}

package MyShapes;

import Commons.MyGraphics2D;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Holder of the drawable point MyPoint2D.Double.
 */
public class MyPoint2D {

	/**
	 * A point drawn as the text it is given, centred on it.
	 */
	public static class Double extends Point2D.Double implements Drawable {

		private static final long serialVersionUID = 1L;

		private ColoredTextPaneSerializable text;

		public Double(Point2D p) {
			super(p.getX(), p.getY());
		}

		public void setText(ColoredTextPaneSerializable text) {
			this.text = text;
		}

		/**
		 * Draws the text on its background.
		 */
		@Override
		public void drawAndFill(MyGraphics2D g2) {
			Font font = text.getStyledFont();
			Rectangle2D b = font.getStringBounds(text.text, new FontRenderContext(null, true, true));
			float tx = (float) (x - b.getWidth() / 2), ty = (float) (y - b.getY() - b.getHeight() / 2);
			if (text.bgColor != null) {
				g2.setColor(text.bgColor);
				g2.fill(new Rectangle2D.Double(tx, ty + b.getY(), b.getWidth(), b.getHeight()));
			}
			g2.setFont(font);
			g2.setColor(text.textColor);
			g2.drawString(text.text, tx, ty);
		}
	}
}

package Commons;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import org.jfree.svg.SVGGraphics2D;

/**
 * Draws on a raster Graphics2D and, in MIXED_DRAWING_SVG_GRAPHICS2D mode, records the same drawing
 * as SVG.
 */
public class MyGraphics2D {

	/**
	 * Mode: draw on the raster and record an SVG copy.
	 */
	public static final int MIXED_DRAWING_SVG_GRAPHICS2D = 1;

	private final SVGGraphics2D svg;
	/** The raster graphics, followed by the SVG recorder when there is one. */
	private final Graphics2D[] targets;

	/**
	 * Draws on g; the SVG page has the size of g's clip, or of its device (the image) if unclipped.
	 */
	public MyGraphics2D(Graphics2D g, int mode) {
		Rectangle r = g.getClipBounds();
		if (r == null) {
			// An image's graphics has no clip and reports no image size: hitClip still tests
			// against the image bounds, so the last pixel column and row are found by bisection.
			r = new Rectangle();
			for (int bit = 1 << 30; bit > 0; bit >>= 1) {
				if (g.hitClip(r.width + bit - 1, 0, 1, 1))
					r.width += bit;
				if (g.hitClip(0, r.height + bit - 1, 1, 1))
					r.height += bit;
			}
		}
		svg = mode == MIXED_DRAWING_SVG_GRAPHICS2D ? new SVGGraphics2D(r.width, r.height) : null;
		targets = svg != null ? new Graphics2D[] { g, svg } : new Graphics2D[] { g };
	}

	/**
	 * Draws on img, with an SVG page of the image's size.
	 */
	public MyGraphics2D(int mode, BufferedImage img) {
		this(img.createGraphics(), mode);
	}

	/**
	 * The SVG recording, or null if the mode records none.
	 */
	public SVGGraphics2D getGraphics2DSVG() {
		return svg;
	}

	public void dispose() {
		for (Graphics2D t : targets)
			t.dispose();
	}

	public void setRenderingHint(RenderingHints.Key key, Object value) {
		for (Graphics2D t : targets)
			t.setRenderingHint(key, value);
	}

	public void setTransform(AffineTransform tx) {
		for (Graphics2D t : targets)
			t.setTransform(tx);
	}

	public void transform(AffineTransform tx) {
		for (Graphics2D t : targets)
			t.transform(tx);
	}

	public void drawImage(BufferedImage img, AffineTransform tx, ImageObserver obs) {
		for (Graphics2D t : targets)
			t.drawImage(img, tx, obs);
	}

	public void setColor(Color c) {
		for (Graphics2D t : targets)
			t.setColor(c);
	}

	public void setStroke(Stroke s) {
		for (Graphics2D t : targets)
			t.setStroke(s);
	}

	public void setFont(Font f) {
		for (Graphics2D t : targets)
			t.setFont(f);
	}

	public void draw(Shape s) {
		for (Graphics2D t : targets)
			t.draw(s);
	}

	public void fill(Shape s) {
		for (Graphics2D t : targets)
			t.fill(s);
	}

	public void drawString(String text, float x, float y) {
		for (Graphics2D t : targets)
			t.drawString(text, x, y);
	}
}

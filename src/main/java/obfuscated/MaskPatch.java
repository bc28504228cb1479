package obfuscated;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A rectangular piece of an image with its place, to put back or paste elsewhere.
 */
public class MaskPatch {

	private BufferedImage image;
	private Rectangle bounds;

	/** Keeps an ARGB copy of the part of img inside roi (clipped to the image) and its place. */
	public void crop(BufferedImage img, Rectangle roi) {
		bounds = roi.intersection(new Rectangle(img.getWidth(), img.getHeight()));
		image = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, bounds.width, bounds.height,
				img.getRGB(bounds.x, bounds.y, bounds.width, bounds.height, null, 0, bounds.width), 0, bounds.width);
	}

	/** The piece. */
	public BufferedImage getImage() {
		return image;
	}

	/** Replaces the piece, which keeps its place. */
	public void setImage(BufferedImage image) {
		this.image = image;
	}

	/** Writes the piece's pixels over img at its place. */
	public void pasteInto(BufferedImage img) {
		int w = image.getWidth(), h = image.getHeight();
		img.setRGB(bounds.x, bounds.y, w, h, image.getRGB(0, 0, w, h, null, 0, w), 0, w);
	}
}

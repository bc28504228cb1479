package obfuscated;

import java.awt.image.BufferedImage;

/**
 * Colour keying of images.
 */
public class ImageFilters {

	/**
	 * An ARGB copy of img in which every pixel equal to one of values (as getRGB gives it) is
	 * fully transparent; the other pixels are kept, opaque if img has no alpha.
	 */
	public static BufferedImage filterChannels(BufferedImage img, int... values) {
		int w = img.getWidth(), h = img.getHeight();
		boolean alpha = img.getColorModel().hasAlpha();
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int p = img.getRGB(x, y);
				int q = alpha ? p : p | 0xFF000000;
				for (int v : values)
					if (p == v)
						q = 0;
				out.setRGB(x, y, q);
			}
		return out;
	}
}

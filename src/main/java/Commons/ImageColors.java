package Commons;

import java.awt.image.BufferedImage;

/**
 * Channel selection for display. The channel flags are given in the order red, blue, green.
 */
public class ImageColors {

	/**
	 * A copy of img keeping only the enabled channels; the others become 0.
	 */
	public static MyBufferedImage RGB2R_G_B(BufferedImage img, boolean red, boolean blue, boolean green) {
		int mask = (red ? 0xFF0000 : 0) | (green ? 0x00FF00 : 0) | (blue ? 0x0000FF : 0);
		MyBufferedImage out = new MyBufferedImage(img.getWidth(), img.getHeight());
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				out.setRGB(x, y, img.getRGB(x, y) & mask);
		return out;
	}

	/**
	 * A grey copy of img: each pixel takes the value of the shown channel (the highest one if
	 * several are enabled) in all three channels, so a single channel shows as white levels.
	 */
	public static MyBufferedImage forceWhite(BufferedImage img, boolean red, boolean blue, boolean green) {
		MyBufferedImage out = new MyBufferedImage(img.getWidth(), img.getHeight());
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++) {
				int rgb = img.getRGB(x, y);
				int v = Math.max(red ? (rgb >> 16) & 0xFF : 0, Math.max(green ? (rgb >> 8) & 0xFF : 0, blue ? rgb & 0xFF : 0));
				out.setRGB(x, y, v * 0x010101);
			}
		return out;
	}
}

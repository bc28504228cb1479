package obfuscated;

import Commons.MyBufferedImage;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Puts two images together: one over the other, or side by side.
 */
public class ImageBlender {

	/**
	 * A copy of a with b laid over it at the given opacity (times b's own alpha, if it has one);
	 * the pixels of b of colour key are left out.
	 */
	public BufferedImage blend(BufferedImage a, BufferedImage b, float alpha, int key) {
		BufferedImage out = AppUtils.copyImg(a);
		boolean hasAlpha = b.getColorModel().hasAlpha();
		for (int y = 0; y < Math.min(a.getHeight(), b.getHeight()); y++)
			for (int x = 0; x < Math.min(a.getWidth(), b.getWidth()); x++) {
				int q = b.getRGB(x, y);
				if ((q & 0xFFFFFF) == key)
					continue;
				float weight = hasAlpha ? alpha * (q >>> 24) / 255f : alpha;
				int p = out.getRGB(x, y), mixed = 0;
				for (int s = 0; s <= 16; s += 8) {
					int u = p >> s & 0xFF, v = q >> s & 0xFF;
					mixed |= Math.round(u + (v - u) * weight) << s;
				}
				out.setRGB(x, y, mixed);
			}
		return out;
	}

	/** a and b side by side, or b below a when verticalWise2Mark. */
	public static BufferedImage blend(BufferedImage a, BufferedImage b, boolean verticalWise2Mark) {
		BufferedImage out = verticalWise2Mark
				? new MyBufferedImage(Math.max(a.getWidth(), b.getWidth()), a.getHeight() + b.getHeight())
				: new MyBufferedImage(a.getWidth() + b.getWidth(), Math.max(a.getHeight(), b.getHeight()));
		Graphics2D g = out.createGraphics();
		g.drawImage(a, 0, 0, null);
		g.drawImage(b, verticalWise2Mark ? 0 : a.getWidth(), verticalWise2Mark ? a.getHeight() : 0, null);
		g.dispose();
		return out;
	}

	/** True if the sides that blend joins have the same length (widths when vertical, else heights). */
	public static boolean isMatch(BufferedImage a, BufferedImage b, boolean verticalWise2Mark) {
		return verticalWise2Mark ? a.getWidth() == b.getWidth() : a.getHeight() == b.getHeight();
	}

	/** True if both images are there and match. */
	public static boolean isValid(BufferedImage a, BufferedImage b, boolean verticalWise2Mark) {
		return a != null && b != null && isMatch(a, b, verticalWise2Mark);
	}
}

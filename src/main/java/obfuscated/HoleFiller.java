package obfuscated;

import Commons.MyBufferedImage;

import java.awt.image.BufferedImage;

/**
 * Binarises an image and fills the holes of its objects.
 */
public class HoleFiller {

	private static final int OUTSIDE = 0x808080, KEPT = 0xFEFEFE;

	/**
	 * White objects on black: the pixels whose grey level, averaged over the kSize x kSize window
	 * starting kRadius before them, is above threshold. Background not reached from the image edge
	 * (4-connected, 8-connected when fourConnected) is filled; when sizeCutOff is 0 or more, objects
	 * (8-connected, 4-connected when fourConnected) of fewer pixels are removed.
	 */
	public BufferedImage fill(BufferedImage image, int threshold, int kRadius, int kSize, boolean fourConnected, int sizeCutOff) {
		if (AppUtils.is16Bits(image))
			image = ((MyBufferedImage) image).get8BitsImage();
		int w = image.getWidth(), h = image.getHeight();
		int[] grey = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int p = image.getRGB(x, y);
				grey[y * w + x] = ((p >> 16 & 0xFF) + (p >> 8 & 0xFF) + (p & 0xFF)) / 3;
			}
		MyBufferedImage out = new MyBufferedImage(w, h);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				long sum = 0, n = 0;
				for (int j = Math.max(0, y - kRadius); j < Math.min(h, y - kRadius + kSize); j++)
					for (int i = Math.max(0, x - kRadius); i < Math.min(w, x - kRadius + kSize); i++) {
						sum += grey[j * w + i];
						n++;
					}
				if (sum > threshold * n)
					out.setRGB(x, y, 0xFFFFFF);
			}
		RegionLabeler labeler = new RegionLabeler();
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && out.getRGB(x, y) == 0)
					labeler.flood(out, x, y, OUTSIDE, fourConnected);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				out.setRGB(x, y, out.getRGB(x, y) == OUTSIDE ? 0 : 0xFFFFFF);
		if (sizeCutOff < 0)
			return out;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				if (out.getRGB(x, y) == 0xFFFFFF) {
					labeler.flood(out, x, y, KEPT, !fourConnected);
					if (labeler.getPoints().size() < sizeCutOff)
						labeler.paintRegion(out, 0);
				}
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				if (out.getRGB(x, y) == KEPT)
					out.setRGB(x, y, 0xFFFFFF);
		return out;
	}
}

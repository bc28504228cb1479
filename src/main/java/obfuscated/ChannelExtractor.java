package obfuscated;

import Commons.MyBufferedImage;

import java.awt.image.BufferedImage;

/**
 * Takes one channel out of an image.
 */
public class ChannelExtractor {

	/**
	 * The channel (0/1/2 = red/green/blue) as a grey image; a 16-bit image keeps its 16-bit
	 * values and stays marked 16-bit.
	 */
	public static BufferedImage extract(BufferedImage img, int channel) {
		int w = img.getWidth(), h = img.getHeight();
		boolean bits16 = AppUtils.is16Bits(img);
		int shift = AppUtils.bitShift(channel);
		MyBufferedImage out = new MyBufferedImage(w, h);
		out.set16Bits(bits16);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int p = img.getRGB(x, y);
				out.setRGB(x, y, bits16 ? p & 0xFFFF : ((p >> shift) & 0xFF) * 0x010101);
			}
		return out;
	}
}

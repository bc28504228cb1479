package Commons;

import java.awt.image.BufferedImage;

/**
 * An RGB image whose getRGB(x, y) gives the 24-bit colour without alpha. A 16-bit image keeps its
 * grey value in the low 16 bits; a stack holds the first plane of a multi-plane file.
 */
public class MyBufferedImage extends BufferedImage {

	private boolean stack = false;
	private boolean bits16 = false;

	/**
	 * A black TYPE_INT_RGB image of w x h.
	 */
	public MyBufferedImage(int w, int h) {
		super(w, h, BufferedImage.TYPE_INT_RGB);
	}

	/**
	 * The pixel without its alpha byte, e.g. 0xFFFFFF for white.
	 */
	@Override
	public int getRGB(int x, int y) {
		return super.getRGB(x, y) & 0xFFFFFF;
	}

	/**
	 * True if the image was read from a file holding more than one plane.
	 */
	public boolean isStack() {
		return stack;
	}

	public void setStack(boolean stack) {
		this.stack = stack;
	}

	/**
	 * True if each pixel holds a 16-bit grey value (0 to 0xFFFF) instead of a colour.
	 */
	public boolean is16Bits() {
		return bits16;
	}

	public void set16Bits(boolean bits16) {
		this.bits16 = bits16;
	}

	/**
	 * A 16-bit image scaled linearly from its minimum..maximum to 0..255 grey; an 8-bit image is
	 * returned as it is.
	 */
	public BufferedImage get8BitsImage() {
		if (!bits16)
			return this;
		int w = getWidth(), h = getHeight();
		int min = 0xFFFF, max = 0;
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++) {
				int v = getRGB(x, y) & 0xFFFF;
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
		MyBufferedImage out = new MyBufferedImage(w, h);
		out.stack = stack;
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++) {
				int v = max > min ? ((getRGB(x, y) & 0xFFFF) - min) * 255 / (max - min) : 0;
				out.setRGB(x, y, v * 0x010101);
			}
		return out;
	}
}

package obfuscated;

import java.awt.image.BufferedImage;

/**
 * Turns a black and white cell mask into per-cell labels and back.
 */
public class MaskPreparer {

	/**
	 * A copy of the mask in which each black cell has its own label 1, 2, 3 ... (never 0 nor
	 * 0xFFFFFF); the white boundaries stay white.
	 */
	public static BufferedImage prepare(BufferedImage mask) {
		BufferedImage labels = AppUtils.copyImg(mask);
		RegionLabeler labeler = new RegionLabeler();
		int label = 1;
		for (int y = 0; y < labels.getHeight(); y++)
			for (int x = 0; x < labels.getWidth(); x++)
				if (labels.getRGB(x, y) == 0)
					labeler.labelRegion(labels, x, y, label++);
		return labels;
	}

	/** A black and white mask again: white stays white, every other pixel turns black. */
	public static BufferedImage restore(BufferedImage labels) {
		BufferedImage mask = AppUtils.copyImg(labels);
		for (int y = 0; y < mask.getHeight(); y++)
			for (int x = 0; x < mask.getWidth(); x++)
				mask.setRGB(x, y, mask.getRGB(x, y) == 0xFFFFFF ? 0xFFFFFF : 0);
		return mask;
	}
}

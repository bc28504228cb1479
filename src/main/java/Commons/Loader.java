package Commons;

import ij.IJ;
import ij.ImagePlus;
import ij.process.ImageProcessor;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Reads an image file (tif, png, ...) into a MyBufferedImage.
 */
public class Loader {

	/**
	 * The image at path, or null if the file is missing or cannot be read. A file of several
	 * planes gives its first one (isStack() true); 16-bit data keeps its grey values (is16Bits()
	 * true); other depths are converted to RGB through the file's colour table.
	 */
	public BufferedImage load(String path) {
		if (path == null || !new File(path).isFile())
			return null;
		IJ.redirectErrorMessages(true);
		ImagePlus imp = IJ.openImage(path);
		IJ.redirectErrorMessages(false);
		if (imp == null)
			return null;
		ImageProcessor ip = imp.getProcessor();
		int w = imp.getWidth(), h = imp.getHeight();
		MyBufferedImage img = new MyBufferedImage(w, h);
		img.setStack(imp.getStackSize() > 1);
		img.set16Bits(imp.getBitDepth() == 16);
		int[] rgb;
		if (img.is16Bits()) {
			short[] px = (short[]) ip.getPixels();
			rgb = new int[px.length];
			for (int i = 0; i < px.length; i++)
				rgb[i] = px[i] & 0xFFFF;
		} else
			rgb = (int[]) ip.convertToRGB().getPixels();
		img.setRGB(0, 0, w, h, rgb, 0, w);
		imp.close();
		return img;
	}
}

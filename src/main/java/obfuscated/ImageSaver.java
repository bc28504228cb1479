package obfuscated;

import ij.ImagePlus;
import ij.io.FileSaver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Writes an image to a file in the format of its extension (tif, png, ...).
 */
public class ImageSaver {

	/** Saves the image, creating the missing folders; .tif/.tiff go through ImageJ, the rest through ImageIO. */
	public static void save(BufferedImage img, String path) {
		File file = new File(path).getAbsoluteFile();
		file.getParentFile().mkdirs();
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		boolean saved;
		try {
			saved = ext.startsWith("tif") ? new FileSaver(new ImagePlus(file.getName(), img)).saveAsTiff(file.getPath()) : ImageIO.write(img, ext, file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (!saved) throw new IllegalStateException("could not save " + path);
	}
}

package Commons;

import ij.ImagePlus;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Quick output helpers: serialise an object, show images.
 */
public class SaverLight {

	/**
	 * Serialises o (which must be Serializable) to the file path; a failure is printed to stderr.
	 */
	public static void saveObject(Object o, String path) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(o);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows each image in its own window, titled by its position (1, 2, ...).
	 */
	public static void popJ(BufferedImage... imgs) {
		for (int i = 0; i < imgs.length; i++)
			new ImagePlus(String.valueOf(i + 1), imgs[i]).show();
	}
}

package obfuscated;

import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

/**
 * A queued save of an image to a path.
 */
public class SaveImageTask implements Callable<String> {

	final BufferedImage image;
	final String path;

	public SaveImageTask(BufferedImage image, String path) {
		this.image = image;
		this.path = path;
	}

	/** Saves the image and returns its path. */
	@Override
	public String call() {
		ImageSaver.save(image, path);
		return path;
	}
}

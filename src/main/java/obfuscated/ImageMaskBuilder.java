package obfuscated;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Reads the ids (region colours) of the result images of an image.
 */
public class ImageMaskBuilder {

	/** The distinct colours of the image, 0 and 0xFFFFFF left out, in increasing order. */
	public ArrayList<Integer> extractIds(BufferedImage img) {
		TreeSet<Integer> ids = new TreeSet<>();
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++) {
				int c = img.getRGB(x, y) & 0xFFFFFF;
				if (c != 0 && c != 0xFFFFFF)
					ids.add(c);
			}
		return new ArrayList<>(ids);
	}

	/**
	 * The ids of the image tifName in the results folder of exp_name; when ids is given, only
	 * those in it, or only those not in it when exclude.
	 */
	public ArrayList<Integer> readIds(String exp_name, ArrayList ids, String tifName, boolean exclude) {
		ArrayList<Integer> found = extractIds(new ImageLoader().load(AppUtils.getName(exp_name) + "/" + tifName));
		if (ids == null)
			return found;
		ArrayList<Integer> kept = new ArrayList<>();
		for (Integer id : found)
			if (ids.contains(id) != exclude)
				kept.add(id);
		return kept;
	}
}

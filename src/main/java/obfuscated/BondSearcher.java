package obfuscated;

import Commons.GenericFunctionTools;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Looks for a bond or a cell, by its id, through the images of a list.
 */
public class BondSearcher extends GenericFunctionTools {

	/**
	 * Looks, in list order, for the region whose colour is id in the results folder of each image:
	 * in boundaryPlotter.tif for a bond (type 1), in cell_identity.tif for a cell (type 0). Says
	 * where it first is, e.g. "Bond 12 found in frame #: 3 Coord x=5 y=40" (frame = index in the
	 * list), or that no image holds it. Images without that file are skipped.
	 */
	public String search(ArrayList<String> files, int id, int type) {
		String what = (type == 1 ? "Bond " : "Cell ") + id;
		for (int i = 0; i < files.size(); i++) {
			fireProgress(i * 100 / files.size());
			if (cancel)
				return what + ": search cancelled";
			// image 1 of a folder is cell_identity.tif, image 2 boundaryPlotter.tif
			BufferedImage img = new ImageLoader().load(AppUtils.getName(files.get(i)) + "/" + AppUtils.getImageName(1 + type));
			if (img == null)
				continue;
			for (int y = 0; y < img.getHeight(); y++)
				for (int x = 0; x < img.getWidth(); x++)
					if (img.getRGB(x, y) == id)
						return what + " found in frame #: " + i + " Coord x=" + x + " y=" + y;
		}
		return what + ": no match in the list";
	}
}

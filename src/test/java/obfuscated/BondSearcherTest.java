/*
 * Builds two frames, each a folder beside its .png holding a 6 by 5 boundaryPlotter.tif with one
 * id at (3,2), and checks BondSearcher's message for a found id and an absent one.
 */
package obfuscated;

import static org.junit.jupiter.api.Assertions.*;

import Commons.MyBufferedImage;

import ij.ImagePlus;
import ij.io.FileSaver;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BondSearcherTest {

	@TempDir
	Path dir;

	@Test
	void searchNamesTheFrameOrSaysItFailed() {
		ArrayList<String> files = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			MyBufferedImage bonds = new MyBufferedImage(6, 5);
			// Frame 0 holds 1233 and frame 1 holds 1234, so only frame 1 can match.
			bonds.setRGB(3, 2, i == 0 ? 1233 : 1234);
			dir.resolve("f" + i).toFile().mkdir();
			new FileSaver(new ImagePlus("", bonds)).saveAsTiff(dir.resolve("f" + i + "/boundaryPlotter.tif").toString());
			files.add(dir.resolve("f" + i + ".png").toString());
		}

		String found = new BondSearcher().search(files, 1234, 1);
		String missing = new BondSearcher().search(files, 99, 1);

		assertEquals("Bond 1234 found in frame #: 1 Coord x=3 y=2", found);
		assertEquals(1, GeneralUtils.String2Int(GeneralUtils.strCutRightFisrt(GeneralUtils.strCutLeftLast(found, "Coord"), "#:").trim()));
		// A failed search names no frame; checking "rame" covers both Frame and frame.
		assertFalse(missing.contains("rame"));
	}
}

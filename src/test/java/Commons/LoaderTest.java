/*
 * Writes small TIFFs with ImageJ into a temporary folder and checks what Loader makes of them: a
 * 16-bit image keeps its raw values and offers an 8-bit view, and a multi-slice one reads as a
 * stack.
 */
package Commons;

import static org.junit.jupiter.api.Assertions.*;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.process.ByteProcessor;
import ij.process.ShortProcessor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoaderTest {

	@TempDir
	Path dir;

	@Test
	void sixteenBitTifKeepsGreyValueInLow16Bits() {
		ShortProcessor sp = new ShortProcessor(3, 2);
		sp.set(0, 0, 1000);
		// 41000 is the largest value, so it sets the top of the scale and maps to 255, white in
		// the 8-bit view.
		sp.set(2, 1, 41000);
		String path = dir.resolve("a.tif").toString();
		IJ.saveAsTiff(new ImagePlus("a", sp), path);

		MyBufferedImage img = (MyBufferedImage) new Loader().load(path);
		assertTrue(img.is16Bits());
		assertFalse(img.isStack());
		assertEquals(41000, img.getRGB(2, 1));
		// Scaled from 0..41000 to 0..255: 1000 gives 6.
		assertEquals(0xFFFFFF, img.get8BitsImage().getRGB(2, 1));
		assertEquals(0x060606, img.get8BitsImage().getRGB(0, 0));
	}

	@Test
	void multiSliceTifLoadsFirstSliceAsStack() {
		ImageStack stack = new ImageStack(4, 4);
		for (int i = 1; i <= 3; i++) {
			ByteProcessor bp = new ByteProcessor(4, 4);
			// Slice i gets 10*i at (1,2), so the 0x0A0A0A read below can only come from the first
			// slice.
			bp.set(1, 2, 10 * i);
			stack.addSlice(bp);
		}
		String path = dir.resolve("s.tif").toString();
		IJ.saveAsTiff(new ImagePlus("s", stack), path);

		MyBufferedImage img = (MyBufferedImage) new Loader().load(path);
		assertTrue(img.isStack());
		assertFalse(img.is16Bits());
		assertEquals(0x0A0A0A, img.getRGB(1, 2));
	}
}

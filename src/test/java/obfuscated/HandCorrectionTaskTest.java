package obfuscated;

import static org.junit.jupiter.api.Assertions.*;

import Commons.MyBufferedImage;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class HandCorrectionTaskTest {

	/** The number of black regions (cells) of a mask. */
	static int cells(BufferedImage mask) {
		BufferedImage copy = AppUtils.copyImg(mask);
		int cells = 0;
		for (int y = 0; y < 22; y++)
			for (int x = 0; x < 22; x++)
				if (copy.getRGB(x, y) == 0)
					new RegionLabeler().labelRegion(copy, x, y, ++cells);
		return cells;
	}

	/**
	 * 3 x 3 cells of 6 x 6 black pixels between white lines, bright in green but for the bond at
	 * x = 7 between the left and the centre cell of the middle row, then for the one at x = 14
	 * between the centre and the right cell.
	 */
	@Test
	void aDarkBondIsOpenedAndTheBrightOnesStay() {
		for (int dark : new int[] {7, 14})
			darkBondIsOpened(dark);
	}

	void darkBondIsOpened(int dark) {
		MyBufferedImage mask = new MyBufferedImage(22, 22), image = new MyBufferedImage(22, 22);
		for (int y = 0; y < 22; y++)
			for (int x = 0; x < 22; x++) {
				boolean line = x % 7 == 0 || y % 7 == 0;
				mask.setRGB(x, y, line ? 0xFFFFFF : 0);
				image.setRGB(x, y, line ? (x == dark && y / 7 == 1 ? 0x002800 : 0x00FF00) : 0x003000);
			}
		StringBuilder errors = new StringBuilder();
		HandCorrectionTask task = new HandCorrectionTask() {
			@Override
			public void fireError(String error) {
				errors.append(error);
			}
		};
		for (int mode : new int[] {HandCorrectionTask.MODE_MEDIAN, HandCorrectionTask.MODE_MEAN}) {
			BufferedImage out = task.correctImage(image, AppUtils.copyImg(mask), 1, 0.35, 2, mode, 3, 0.05);
			assertEquals("", errors.toString());
			assertEquals(8, cells(out));
			assertEquals(0, out.getRGB(dark, 8));
			for (int y = 0; y < 22; y++)
				for (int x = 0; x < 22; x++)
					if (!(x == dark && y / 7 == 1))
						assertEquals(mask.getRGB(x, y), out.getRGB(x, y));
		}
	}
}

package obfuscated;

import static org.junit.jupiter.api.Assertions.*;

import Commons.MyBufferedImage;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class HandCorrectionTaskTest {

	/** 3 x 3 cells of 6 x 6 black pixels between white lines; the centre cell is dark in green. */
	@Test
	void correctsWithoutErrorAndLeavesTheBlackCellsAsTheyAre() {
		MyBufferedImage mask = new MyBufferedImage(22, 22), image = new MyBufferedImage(22, 22);
		for (int y = 0; y < 22; y++)
			for (int x = 0; x < 22; x++) {
				boolean line = x % 7 == 0 || y % 7 == 0;
				mask.setRGB(x, y, line ? 0xFFFFFF : 0);
				image.setRGB(x, y, line ? 0x00FF00 : (x / 7 == 1 && y / 7 == 1 ? 0x002800 : 0x00C800));
			}
		BufferedImage expected = AppUtils.copyImg(mask);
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
			for (int y = 0; y < 22; y++)
				for (int x = 0; x < 22; x++)
					assertEquals(expected.getRGB(x, y), out.getRGB(x, y));
		}
	}
}

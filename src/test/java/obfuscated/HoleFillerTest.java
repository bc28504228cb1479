package obfuscated;

import static org.junit.jupiter.api.Assertions.*;

import Commons.MyBufferedImage;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class HoleFillerTest {

	@Test
	void fillsTheRingAndDropsTheSpeck() {
		MyBufferedImage img = new MyBufferedImage(60, 40);
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 60; x++) {
				double r = Math.hypot(x - 20, y - 20);
				if (r <= 12 && r >= 6 || x >= 50 && x < 52 && y >= 5 && y < 7)
					img.setRGB(x, y, 0xC8C8C8);
			}
		BufferedImage out = new HoleFiller().fill(img, 40, AppUtils.getKernelRadius(1), AppUtils.getKernelSize(1), false, 20);
		assertEquals(0xFFFFFF, out.getRGB(20, 20)); // hole
		assertEquals(0xFFFFFF, out.getRGB(29, 20)); // ring
		assertEquals(0, out.getRGB(50, 5)); // speck
		assertEquals(0, out.getRGB(2, 2));
	}
}

package Commons;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ImageColorsTest {

	@Test
	void channelFlagsAreRedBlueGreen() {
		MyBufferedImage img = new MyBufferedImage(1, 1);
		img.setRGB(0, 0, 0x112233);
		assertEquals(0x110033, ImageColors.RGB2R_G_B(img, true, true, false).getRGB(0, 0));
		assertEquals(0x333333, ImageColors.forceWhite(img, false, true, false).getRGB(0, 0));
		assertEquals(0x222222, ImageColors.forceWhite(img, false, false, true).getRGB(0, 0));
	}
}

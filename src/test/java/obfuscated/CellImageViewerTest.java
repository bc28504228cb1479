/*
 * Renders a 3 by 2 image as an enlarged grid with CellImageViewer and checks the pixel scale, the
 * colour of one cell and the single SVG file written to outputDirectory.
 */
package obfuscated;

import static org.junit.jupiter.api.Assertions.*;

import Commons.MyBufferedImage;
import MyShapes.MyRectangle2D;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CellImageViewerTest {

	@TempDir
	Path dir;

	@Test
	void renderDrawsTheGridAndSavesItAsSvg() throws Exception {
		CellImageViewer.outputDirectory = dir + File.separator;
		MyBufferedImage img = new MyBufferedImage(3, 2);
		img.setRGB(1, 0, 0x123456);
		MyRectangle2D.Double box = new MyRectangle2D.Double(0, 0, 40, 40);

		// At 20 px per cell, 3 columns give 60 px, and pixel (22,2) falls in the cell of (1,0),
		// which spans x 20 to 39.
		BufferedImage out = CellImageViewer.renderPixelGrid(img, null, 20, true, true, false, box);

		assertEquals(60, out.getWidth());
		assertEquals(0x123456, out.getRGB(22, 2) & 0xFFFFFF);
		// The temporary folder must hold exactly the one SVG file written.
		File[] svgs = dir.toFile().listFiles();
		assertEquals(1, svgs.length);
		String svg = Files.readString(svgs[0].toPath());
		// 6 cells filled and outlined, plus the extra box; a value per cell; 60 px at 72 dpi.
		assertEquals(13, svg.split("<rect").length - 1);
		assertEquals(6, svg.split("<text").length - 1);
		assertTrue(svg.contains("width=\"0.8333in\""));
		// in grey, the low byte as a grey level
		out = CellImageViewer.renderPixelGrid(img, null, 20, false, true, true);
		assertEquals(0x565656, out.getRGB(22, 2) & 0xFFFFFF);
	}
}

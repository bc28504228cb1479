package GUIs;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.jfree.svg.SVGGraphics2D;
import org.jfree.svg.SVGUtils;
import org.jfree.svg.ViewBox;

/**
 * Figure output.
 */
public class ScientiFig {

	/**
	 * Writes the drawing recorded in svg to the file path. The page keeps pixel coordinates (its
	 * viewBox) and is printed at dpi: its width and height are given in inches, pixels / dpi. A
	 * write failure is printed to stderr.
	 */
	public static void saveAsSVG(SVGGraphics2D svg, String path, double dpi) {
		String size = String.format(Locale.ROOT, "<svg width=\"%.4fin\" height=\"%.4fin\" ", svg.getWidth() / dpi,
				svg.getHeight() / dpi);
		String element = svg.getSVGElement(null, false, new ViewBox(0, 0, svg.getWidth(), svg.getHeight()), null, null);
		try {
			SVGUtils.writeToSVG(new File(path), element.replaceFirst("<svg ", size));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Exercises RegionLabeler on small synthetic images. The first test takes the neighbour points
 * around a square block and checks that traceContour orders them as a closed ring. The second test
 * checks which labels collectRegion finds across white separator lines and which pixels
 * paintRegion then changes.
 */
package obfuscated;

import static org.junit.jupiter.api.Assertions.*;

import Commons.MyBufferedImage;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class RegionLabelerTest {

	/** The contour steps of CellImageViewer.runDemo on a 5 x 5 cell: the ring around it. */
	@Test
	void traceContourFollowsTheJunctionAroundASquareCell() {
		MyBufferedImage cells = new MyBufferedImage(9, 9);
		for (int y = 2; y < 7; y++)
			for (int x = 2; x < 7; x++)
				cells.setRGB(x, y, 0x123456);
		RegionLabeler labeler = new RegionLabeler();
		ArrayList<Point> junctions = labeler.collectNeighbors(cells, 4, 4, 0xFFFFFF, 0);
		BufferedImage buffer = new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB);
		labeler.prepareContour(junctions);
		labeler.paintRegion(buffer, 0xFF0000);

		ArrayList<Point> path = labeler.traceContour(buffer, junctions);

		// The ring one pixel outside the 5 x 5 block spans 1 to 7 on both axes, so it holds 7 x 7
		// - 5 x 5 = 24 points.
		assertEquals(24, junctions.size());
		assertEquals(24, new HashSet<>(path).size());
		assertEquals(24, path.size());
		assertEquals(new Point(1, 1), path.get(0));
		assertEquals(new Point(2, 1), path.get(1));
		for (int i = 0; i < path.size(); i++) {
			Point p = path.get(i), n = path.get((i + 1) % path.size());
			// A distance of 1 between each point and the next, including the last back to the
			// first, makes the path a closed 4-connected loop.
			assertEquals(1, Math.abs(p.x - n.x) + Math.abs(p.y - n.y));
		}
	}

	/** Regions separated by one-pixel white lines are neighbours; black and white are no labels. */
	@Test
	void collectRegionFindsTheRegionsAcrossTheLines() {
		MyBufferedImage labels = new MyBufferedImage(9, 3);
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 3; y++)
				labels.setRGB(x, y, x == 3 || x == 6 ? 0xFFFFFF : 1 + x / 3);
		BufferedImage mask = AppUtils.copyImg(labels);
		RegionLabeler labeler = new RegionLabeler();
		assertEquals(List.of(1, 3), labeler.collectRegion(labels, 4, 1, 0, 0xFFFFFF));
		// The test expects this to blacken label 2 at (5, 2), the region collected from (4, 1),
		// while label 1 at (2, 2) keeps its value.
		labeler.paintRegion(mask, 0);
		assertEquals(0, mask.getRGB(5, 2));
		assertEquals(1, mask.getRGB(2, 2));
		assertEquals(List.of(2), labeler.collectRegion(labels, 1, 1, 0, 0xFFFFFF));
	}
}

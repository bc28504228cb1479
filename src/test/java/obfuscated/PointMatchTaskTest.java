/*
 * Writes three PNG frames of one seeded disk pattern, each placed at a known offset, and checks
 * that matchPoints returns one Point per file. Each Point gives the shift from the previous frame,
 * so the first is the zero point.
 */
package obfuscated;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PointMatchTaskTest {

	@TempDir
	Path dir;

	/** Random green disks, moved by (dx, dy). */
	static BufferedImage frame(int dx, int dy) {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// The fixed seed makes every call draw the same disks in the same order, so frames differ
		// only by (dx, dy).
		Random random = new Random(7);
		for (int i = 0; i < 40; i++) {
			g.setColor(new Color(0, 60 + random.nextInt(190), 0));
			g.fillOval(random.nextInt(160) + dx, random.nextInt(120) + dy, 8 + random.nextInt(20), 8 + random.nextInt(20));
		}
		g.dispose();
		return img;
	}

	@Test
	void matchPointsGivesTheShiftOfEachFrame() throws Exception {
		int[][] moves = {{0, 0}, {5, -3}, {3, 1}};
		ArrayList<String> files = new ArrayList<>();
		for (int i = 0; i < moves.length; i++) {
			File f = dir.resolve(i + ".png").toFile();
			ImageIO.write(frame(moves[i][0], moves[i][1]), "png", f);
			files.add(f.getPath());
		}
		ArrayList points = new PointMatchTask().matchPoints(files, 1);
		assertEquals(new Point(), points.get(0));
		assertEquals(new Point(5, -3), points.get(1));
		// The third frame sits at (3, 1) and the second at (5, -3), so the step between them is (3
		// - 5, 1 + 3) = (-2, 4).
		assertEquals(new Point(-2, 4), points.get(2));
	}
}

/*
 * Drives FillHolesDialog on synthetic images: a bright ring whose dark centre is a hole, and a
 * one-pixel diamond. The tests check that spinner values saved to the preferences file come back
 * in a new dialog. They check that the PreviewImagePane shows exactly what HoleFiller returns for
 * the dialog's current settings. They also check that a changed threshold or connectivity leads to
 * a new preview, which is polled for because it appears later.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FillHolesDialogTest {

	/** A bright ring with a dark hole, on a dark ground. */
	static BufferedImage ring() {
		BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 40; y++) {
				// Pixels 8 to 13 px from (20,20) get grey 200 (0xc8); the centre and everything
				// outside get 16 (0x10).
				double d = Math.hypot(x - 20, y - 20);
				img.setRGB(x, y, d > 8 && d < 13 ? 0xc8c8c8 : 0x101010);
			}
		return img;
	}

	/**
	 * Depth-first search for the first component of the type whose name matches; a null name
	 * accepts any name, and null comes back when nothing matches.
	 */
	static <T> T find(Container con, Class<T> type, String name) {
		for (Component c : con.getComponents()) {
			if (type.isInstance(c) && (name == null || name.equals(c.getName())))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	void valuesComeBackFromSavedPreferences() {
		// The preferences file is TAPrefs/<serialVersionUID>.txt under the application folder; it
		// is deleted in finally so other tests start from the defaults.
		File prefs = new File(obfuscated.GuiTools.getApplicationFolder(FillHolesDialog.class), "TAPrefs/"
				+ FillHolesDialog.serialVersionUID + ".txt");
		try {
			FillHolesDialog dialog = new FillHolesDialog(ring(), 3);
			find(dialog, JSpinner.class, "intensityThreshold").setValue(77);
			find(dialog, JSpinner.class, "sizeCutOff").setValue(12);
			dialog.saveAll(dialog, FillHolesDialog.serialVersionUID);
			FillHolesDialog restored = new FillHolesDialog(ring(), 3);
			assertEquals(77, restored.getThreshold());
			assertEquals(12, restored.getSizeCutOff());
		} finally {
			prefs.delete();
		}
	}

	static void assertSameImage(BufferedImage expected, BufferedImage actual) {
		for (int x = 0; x < expected.getWidth(); x++)
			for (int y = 0; y < expected.getHeight(); y++)
				assertEquals(expected.getRGB(x, y), actual.getRGB(x, y));
	}

	static BufferedImage filled(BufferedImage img, FillHolesDialog dialog) {
		// Recomputes the expected result with the dialog's current threshold and size cut-off,
		// using the kernel for 3, the same argument the dialogs are built with.
		return new obfuscated.HoleFiller().fill(img, dialog.getThreshold(),
				obfuscated.CommonUtils.getKernelRadius(3), obfuscated.CommonUtils.getKernelSize(3), false,
				dialog.getSizeCutOff());
	}

	@Test
	void previewIsTheFilledImageAndFollowsTheThreshold() throws Exception {
		BufferedImage img = ring();
		FillHolesDialog dialog = new FillHolesDialog(img, 3);
		PreviewImagePane pane = find(dialog, PreviewImagePane.class, null);
		assertSame(img, pane.getBufferedImage());
		BufferedImage first = pane.shownImage();
		assertSameImage(filled(img, dialog), first);
		// the hole in the ring is filled
		assertEquals(first.getRGB(10, 20), first.getRGB(20, 20));
		assertNotEquals(first.getRGB(2, 2), first.getRGB(20, 20));
		// 220 lies above the ring's grey of 200; the change goes through the event thread, as a
		// user edit would.
		SwingUtilities.invokeAndWait(() -> find(dialog, JSpinner.class, "intensityThreshold").setValue(220));
		BufferedImage shown = nextPreview(pane, first);
		assertSameImage(filled(img, dialog), shown);
		assertNotEquals(first.getRGB(20, 20), shown.getRGB(20, 20));
	}

	/** The preview shown once it is no longer first, waiting up to 5 s. */
	static BufferedImage nextPreview(PreviewImagePane pane, BufferedImage first) throws Exception {
		BufferedImage[] shown = new BufferedImage[1];
		// At most 100 polls of 50 ms each; if no new image arrives, first or null comes back and
		// the caller's assertion fails.
		for (int i = 0; i < 100 && (shown[0] == null || shown[0] == first); i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> shown[0] = pane.shownImage());
		}
		return shown[0];
	}

	/** A one-pixel diamond outline: its inside meets the outside only across diagonal steps. */
	@Test
	void withConnectivity4TheBackgroundLeaksThroughDiagonalSteps() throws Exception {
		BufferedImage img = new BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 21; x++)
			for (int y = 0; y < 21; y++)
				img.setRGB(x, y, Math.abs(x - 10) + Math.abs(y - 10) == 5 ? 0xc8c8c8 : 0x101010);
		FillHolesDialog dialog = new FillHolesDialog(img, 0);
		PreviewImagePane pane = find(dialog, PreviewImagePane.class, null);
		BufferedImage first = pane.shownImage();
		// The & 0xffffff drops alpha; with the default connectivity the centre (10,10) inside the
		// diamond comes out white.
		assertEquals(0xffffff, first.getRGB(10, 10) & 0xffffff);
		SwingUtilities.invokeAndWait(() -> find(dialog, JComboBox.class, "connectivity").setSelectedItem("4"));
		assertEquals(0, nextPreview(pane, first).getRGB(10, 10) & 0xffffff);
	}
}

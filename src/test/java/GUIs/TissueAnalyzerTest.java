/*
 * Exercises TissueAnalyzer through its buttons and fields on small synthetic images in a temporary
 * folder. Each image has a folder of the same name holding its handCorrection.tif and the other
 * per-image files the tests write. Because imgList, IP and zoom are static, each test first clears
 * what an earlier window left behind. Clicks run on the event thread, and a timer answers file
 * choosers with chosen and option panes with spinnerAnswer and OK.
 */
package GUIs;

import static org.junit.jupiter.api.Assertions.*;

import Commons.Loader;
import Commons.MyBufferedImage;
import Dialogs.ImageMaskPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionListener;

import obfuscated.ImageSaver;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The main window, built and not shown; its modal dialogs are answered OK by a timer. */
class TissueAnalyzerTest {

	@TempDir
	File dir;
	TissueAnalyzer window;
	/** What the file choosers are answered with. */
	File[] chosen;
	/** What a dialog's spinner is set to before OK, unless null. */
	Integer spinnerAnswer;
	/**
	 * A Swing Timer, so answerDialogs runs on the event thread every 100 ms; a modal dialog's own
	 * event loop lets it fire.
	 */
	final Timer answerer = new Timer(100, e -> answerDialogs());

	@BeforeEach
	void build() throws Exception {
		// imgList is static: listeners left by an earlier test's window are removed and its files
		// cleared before the new window is built.
		for (ListSelectionListener l : TissueAnalyzer.imgList.getListSelectionListeners())
			TissueAnalyzer.imgList.removeListSelectionListener(l);
		TissueAnalyzer.imgList.files.clear();
		SwingUtilities.invokeAndWait(() -> window = new TissueAnalyzer());
		ImageMaskPanel.zoom = 1;
		answerer.start();
	}

	@AfterEach
	void close() {
		answerer.stop();
		window.dispose();
	}

	void answerDialogs() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog) {
				JFileChooser chooser = find((JDialog) w, JFileChooser.class);
				JOptionPane pane = find((JDialog) w, JOptionPane.class);
				if (chooser != null) {
					chooser.setSelectedFiles(chosen);
					chooser.approveSelection();
				} else if (pane != null) {
					JSpinner spinner = find(pane, JSpinner.class);
					if (spinner != null && spinnerAnswer != null)
						spinner.setValue(spinnerAnswer);
					// Setting the option pane's value closes a dialog made by JOptionPane, which
					// ends its modal wait.
					pane.setValue(JOptionPane.OK_OPTION);
				}
			}
	}

	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	void click(String text) throws Exception {
		click(text, 0);
	}

	/** Clicks, and holds the Swing thread for hold ms more, as a tool on a larger image would. */
	void click(String text, long hold) throws Exception {
		// The sleep runs inside the click's event, so the event thread stays busy for hold ms.
		// Only the first button with exactly this text is clicked, and the test fails if there is
		// none.
		SwingUtilities.invokeAndWait(() -> {
			for (AbstractButton b : buttons(window.getContentPane(), new ArrayList<>()))
				if (text.equals(b.getText())) {
					b.doClick();
					try {
						Thread.sleep(hold);
					} catch (InterruptedException e) {
					}
					return;
				}
			fail("no button " + text);
		});
		// This empty task returns only after the events the click queued so far have run.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	static List<AbstractButton> buttons(Container c, List<AbstractButton> found) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton)
				found.add((AbstractButton) child);
			if (child instanceof Container)
				buttons((Container) child, found);
		}
		return found;
	}

	/** An image of cells 10 px wide on a dark ground, with its results folder and mask. */
	String image(String name) {
		return image(name, 0, 0);
	}

	/** The same image with its cells moved by (dx, dy). */
	String image(String name, int dx, int dy) {
		// Pixel (x,y) maps to (u,v) = (x-dx+30, y-dy+30); edges where u or v is a multiple of 10
		// fall at x = 0, 10, 20, 30, 40 for dx = 0, and at 3, 13, 23, 33 for dx = 3.
		BufferedImage img = new MyBufferedImage(41, 41), mask = new MyBufferedImage(41, 41);
		for (int x = 0; x < 41; x++)
			for (int y = 0; y < 41; y++) {
				int u = x - dx + 30, v = y - dy + 30;
				boolean edge = u % 10 == 0 || v % 10 == 0;
				// Cell interiors cycle through 0x101010, 0x202020 and 0x303030 by (u/10+v/10) mod
				// 3; for example (5,5) gives 6 and so 0x101010.
				img.setRGB(x, y, edge ? 0x40F0F0 : 0x101010 * (1 + (u / 10 + v / 10) % 3));
				mask.setRGB(x, y, edge ? 0xFFFFFF : 0);
			}
		String path = new File(dir, name + ".png").getPath();
		ImageSaver.save(img, path);
		ImageSaver.save(mask, new File(dir, name + "/handCorrection.tif").getPath());
		return path;
	}

	void add(String... paths) {
		for (String p : paths)
			TissueAnalyzer.imgList.files.addElement(p);
	}

	void select(int index) throws Exception {
		SwingUtilities.invokeAndWait(() -> TissueAnalyzer.imgList.setSelectedIndex(index));
		// Polls view_running every 50 ms until it turns false after the selection change.
		while (window.view_running)
			Thread.sleep(50);
	}

	void draw(int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Calls IP's handlers directly: a press at (x,y), then a drag 4 px to the right.
			TissueAnalyzer.IP.mousePressed(new MouseEvent(TissueAnalyzer.IP, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
			TissueAnalyzer.IP.mouseDragged(new MouseEvent(TissueAnalyzer.IP, MouseEvent.MOUSE_DRAGGED, 0, 0, x + 4, y, 1, false));
		});
	}

	int mask(int x, int y) {
		return TissueAnalyzer.IP.getBinaryMask().getRGB(x, y);
	}

	@Test
	void loadsFilesAndCopiesAndPastesTheList() throws Exception {
		String a = image("a"), b = image("b");
		chosen = new File[] { new File(a), new File(b) };
		click("Load images...");
		assertEquals(List.of(a, b), TissueAnalyzer.imgList.getFileList());
		assertEquals(0, TissueAnalyzer.imgList.getSelectedIndex());
		click("Copy list");
		TissueAnalyzer.imgList.files.clear();
		click("Paste list");
		assertEquals(List.of(a, b), TissueAnalyzer.imgList.getFileList());
	}

	@Test
	void showsTheImageWithItsMaskAndSavesTheDrawingOnLeavingIt() throws Exception {
		String a = image("a");
		add(a, image("b"));
		select(0);
		assertEquals(41, TissueAnalyzer.IP.getImage().getWidth());
		assertEquals(0xFFFFFF, mask(5, 10));
		assertEquals(0, mask(5, 5));
		draw(24, 25);
		select(1);
		// Selecting b leaves a, after which a's handCorrection.tif on disk must hold the stroke
		// from (24,25) to (28,25), checked at its middle.
		assertEquals(0xFFFFFF, new Loader().load(a.replace(".png", "/handCorrection.tif")).getRGB(26, 25));
	}

	@Test
	void twoWatershedClicksDrawALineInTheMask() throws Exception {
		add(image("a"));
		select(0);
		// The first click takes the pointer at (5,2), and the second, from (5,38), completes the
		// line along x=5; 3 px to the side stays unmarked.
		TissueAnalyzer.IP.pointerX = 5;
		TissueAnalyzer.IP.pointerY = 2;
		click("Watershed line");
		TissueAnalyzer.IP.pointerY = 38;
		assertEquals(0, mask(5, 15));
		click("Watershed line");
		assertEquals(0xFFFFFF, mask(5, 15));
		assertEquals(0, mask(8, 15));
	}

	@Test
	void searchSelectsTheFrameOfABondOrCellOrTheEntryNamed() throws Exception {
		String a = image("a"), b = image("b");
		BufferedImage ids = new MyBufferedImage(41, 41);
		// Id 1234 at (3,4) goes into b's boundaryPlotter.tif and cell_identity.tif; a gets blank
		// images of the same size.
		ids.setRGB(3, 4, 1234);
		ImageSaver.save(ids, b.replace(".png", "/boundaryPlotter.tif"));
		ImageSaver.save(ids, b.replace(".png", "/cell_identity.tif"));
		ImageSaver.save(new MyBufferedImage(41, 41), a.replace(".png", "/boundaryPlotter.tif"));
		ImageSaver.save(new MyBufferedImage(41, 41), a.replace(".png", "/cell_identity.tif"));
		add(a, b);
		select(0);
		// Called off the event thread, the b# search is waited for by polling the selection for up
		// to 10 s.
		window.search("b#1234");
		for (int i = 0; i < 100 && TissueAnalyzer.imgList.getSelectedIndex() != 1; i++)
			Thread.sleep(100);
		assertEquals(1, TissueAnalyzer.imgList.getSelectedIndex());
		select(0);
		// On the event thread, the c# search must already have moved the selection when
		// invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> window.search("c#1234"));
		assertEquals(1, TissueAnalyzer.imgList.getSelectedIndex());
		SwingUtilities.invokeAndWait(() -> window.search("a.png"));
		assertEquals(0, TissueAnalyzer.imgList.getSelectedIndex());
		SwingUtilities.invokeAndWait(() -> window.search(" "));
		assertEquals(0, TissueAnalyzer.imgList.getSelectedIndex());
	}

	@Test
	void tableExportsResetsAndImportsIntoTheDatabaseThatShowTracksReads() throws Exception {
		String a = image("a");
		BufferedImage cells = new MyBufferedImage(41, 41);
		// Id 7 sits at (2,2) and id 9 at (12,2), each inside a cell of the image.
		cells.setRGB(2, 2, 7);
		cells.setRGB(12, 2, 9);
		ImageSaver.save(cells, a.replace(".png", "/cell_identity.tif"));
		add(a);
		select(0);
		window.tableModel.setDataVector(new Object[][] { { 7, 0 }, { 9, 1 } }, new Object[] { "id", "frame" });
		chosen = new File[] { new File(dir, "table.csv") };
		click("Export to CSV...");
		assertEquals(List.of("id,frame", "7,0", "9,1"), Files.readAllLines(chosen[0].toPath()));
		window.tableName.setText("tracked_cells");
		// The exported rows go into TA.db as tracked_cells, and Reset then empties the visible
		// table.
		click("Import into TA.db as");
		click("Reset");
		assertEquals(0, window.tableModel.getRowCount());
		click("Show tracks");
		// Show tracks reads back only id 7, the row for frame 0, the single image; the overlay is
		// opaque over id 7's pixel and transparent over id 9's.
		assertEquals(1, window.tableModel.getRowCount());
		assertEquals(7, ((Number) window.tableModel.getValueAt(0, 0)).intValue());
		assertEquals(255, TissueAnalyzer.IP.overlayImage.getRGB(2, 2) >>> 24);
		assertEquals(0, TissueAnalyzer.IP.overlayImage.getRGB(12, 2) >>> 24);
		// the mask, saved on leaving the image, keeps the segmentation
		assertEquals(0, mask(2, 2));
		assertEquals(0xFFFFFF, mask(2, 10));
	}

	@Test
	void aRecordedMacroIsSavedReloadedAndReplayed() throws Exception {
		add(image("a"), image("b", 3, 2));
		// Batch mode with both images selected; the replay below yields one row per image.
		window.asBatch.doClick();
		SwingUtilities.invokeAndWait(() -> TissueAnalyzer.imgList.setSelectionInterval(0, 1));
		click("Record");
		click("Match points");
		click("Stop recording");
		assertEquals("Match points\n", window.macroArea.getText());
		chosen = new File[] { new File(dir, "macro.txt") };
		click("Save as...");
		window.macroArea.setText("");
		click("Reload");
		assertEquals("Match points\n", window.macroArea.getText());
		click("Reset");
		click("Play");
		assertEquals(2, window.tableModel.getRowCount());
		// Row 1 holds 3 and 2 in columns 1 and 2, the (dx, dy) by which image b's cells were
		// shifted.
		assertEquals(3, window.tableModel.getValueAt(1, 1));
		assertEquals(2, window.tableModel.getValueAt(1, 2));
	}

	@Test
	void roisFromMaskAreSavedAndShownByTheNumberLastChosen() throws Exception {
		String a = image("a");
		add(a);
		select(0);
		new File(obfuscated.GuiTools.getApplicationFolder(TissueAnalyzer.class),
				"TAPrefs/" + Dialogs.RoiMergeDialog.serialVersionUID + ".txt").delete();
		spinnerAnswer = 123;
		click("ROIs from mask");
		File roi = new File(a.replace(".png", "/ROIs_123.roi"));
		// The spinner answer 123 names the file ROIs_123.roi; it is deleted so that the second run
		// must write it again.
		assertTrue(roi.delete());
		spinnerAnswer = null;
		// the dialog shows 123 again, and that is the number used
		click("ROIs from mask");
		assertTrue(roi.exists());
		window.roiNb.setValue(99);
		// No ROI exists for number 99, while 123 gives one as wide as the 41 px image.
		assertNull(ImageMaskPanel.roiPanel.getRoi());
		window.roiNb.setValue(123);
		assertEquals(41, ImageMaskPanel.roiPanel.getRoi().getBounds().width);
	}

	@Test
	void aSavedCloneIsShownAsOverlay() throws Exception {
		String a = image("a");
		add(a);
		select(0);
		click("Save mask as clone");
		assertTrue(new File(a.replace(".png", "/clone_1.tif")).exists());
		// Clone 2 was never saved, so there is no overlay; clone 1 is the mask, opaque on the edge
		// at (5,10) and clear inside the cell at (5,5).
		window.cloneNb.setValue(2);
		assertNull(TissueAnalyzer.IP.overlayImage);
		window.cloneNb.setValue(1);
		assertEquals(0, TissueAnalyzer.IP.overlayImage.getRGB(5, 5) >>> 24);
		assertEquals(255, TissueAnalyzer.IP.overlayImage.getRGB(5, 10) >>> 24);
	}

	@Test
	void toolButtonsProcessTheImages() throws Exception {
		String a = image("a"), b = image("b");
		add(a, b, image("c"));
		select(0);
		File otherMask = new File(b.replace(".png", "/handCorrection.tif"));
		// b's mask gets time 0, so a rewrite shows as a later modification time.
		otherMask.setLastModified(0);
		window.allImages.doClick();
		// With the answerer stopped, no dialog is closed by the test; after the 600 ms hold, no
		// dialog, such as a progress window, may still be showing.
		answerer.stop();
		click("Hand correction", 600);
		SwingUtilities.invokeAndWait(() -> {
		});
		for (Window w : Window.getWindows())
			assertFalse(w.isShowing() && w instanceof JDialog, "a progress window stays");
		answerer.start();
		assertTrue(otherMask.lastModified() > 0);
		click("selected images");
		new File(obfuscated.GuiTools.getApplicationFolder(TissueAnalyzer.class),
				"TAPrefs/" + Dialogs.FillHolesDialog.serialVersionUID + ".txt").delete();
		click("Fill holes");
		assertEquals(0xFFFFFF, mask(5, 5));
		BufferedImage cells = new MyBufferedImage(41, 41), vertices = new MyBufferedImage(41, 41);
		for (int x = 0; x < 41; x++)
			for (int y = 0; y < 41; y++)
				if (x % 10 != 0 && y % 10 != 0)
					cells.setRGB(x, y, 1 + x / 10 + 4 * (y / 10));
		vertices.setRGB(10, 10, 0xFFFFFF);
		ImageSaver.save(cells, a.replace(".png", "/cell_identity.tif"));
		ImageSaver.save(vertices, a.replace(".png", "/vertices.tif"));
		click("Polygons");
		assertEquals(0xFF0000, ij.WindowManager.getCurrentImage().getBufferedImage().getRGB(5, 5) & 0xFFFFFF);
		click("Skip images");
		// image("c") is called again only to rebuild c's path for the comparison.
		assertEquals(List.of(a, image("c")), TissueAnalyzer.imgList.getFileList());
	}

	@Test
	void channelTransparencyAndStrokeChangeTheViewer() throws Exception {
		add(image("a"));
		select(0);
		JLabel green = window.green;
		// Pressing through the green label's first mouse listener leaves the edge colour 0x40F0F0
		// at (0,0) as 0x4000F0, its green byte gone.
		SwingUtilities.invokeAndWait(() -> green.getMouseListeners()[0].mousePressed(
				new MouseEvent(green, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
		assertEquals(0x4000F0, TissueAnalyzer.IP.getImage().getRGB(0, 0) & 0xFFFFFF);
		window.transparency.setValue(50);
		assertEquals(0.5f, TissueAnalyzer.IP.getAlpha());
		window.strokeSize.setValue(9);
		draw(24, 25);
		// With stroke size 9, the stroke along y=25 reaches 3 px below it, to (24,28).
		assertEquals(0xFFFFFF, mask(24, 28));
	}
}

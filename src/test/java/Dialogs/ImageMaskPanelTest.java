/*
 * Feeds synthetic mouse events to an ImageMaskPanel over a 60 by 60 grey image and reads the
 * result from its binary mask and from a paint into an offscreen image. Left strokes draw and
 * right strokes erase. Double clicks fill or delete a closed shape after a question that a timer
 * answers OK, and a channel setting turns a colour image grey.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ImageMaskPanelTest {

	ImageMaskPanel panel;

	@BeforeEach
	void setUp() {
		// penColor is static, so it is set before each panel is built; the paint test looks for
		// this red.
		ImageMaskPanel.penColor = Color.RED;
		panel = new ImageMaskPanel();
		panel.setZoom(1);
		BufferedImage grey = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 60; x++)
			for (int y = 0; y < 60; y++)
				grey.setRGB(x, y, 0x808080);
		panel.setImage(grey);
		// The panel is made its own listener so that dispatchEvent reaches its handlers.
		panel.addMouseListener(panel);
		panel.addMouseMotionListener(panel);
	}

	void mouse(int id, int x, int y, int clicks, int button) {
		// Right-button events carry the BUTTON3 down mask; every other event, NOBUTTON drags
		// included, carries the BUTTON1 mask.
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		panel.dispatchEvent(new MouseEvent(panel, id, 0, mask, x, y, clicks, false, button));
	}

	/**
	 * A press at the first (x,y) pair, then one drag per following pair; expects an even count of
	 * coordinates.
	 */
	void stroke(int... xy) {
		mouse(MouseEvent.MOUSE_PRESSED, xy[0], xy[1], 1, MouseEvent.BUTTON1);
		for (int i = 2; i < xy.length; i += 2)
			mouse(MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1], 1, MouseEvent.NOBUTTON);
	}

	int mask(int x, int y) {
		return panel.getBinaryMask().getRGB(x, y) & 0xffffff;
	}

	@Test
	void drawnStrokeIsInTheMaskAndOnScreenAndAnErasedPartShowsTheImage() {
		// the mask of the panel's first, bigger image gave way to one of this image's size
		assertEquals(60, panel.getBinaryMask().getWidth());
		// A 10 px stroke runs along y=20 from x=10 to 50, then the right button wipes x=10 to 20;
		// (30,40) lies 20 px off the line, beyond its half-width of 5.
		panel.setStrokeWidth(10);
		stroke(10, 20, 50, 20);
		mouse(MouseEvent.MOUSE_PRESSED, 10, 20, 1, MouseEvent.BUTTON3);
		mouse(MouseEvent.MOUSE_DRAGGED, 20, 20, 1, MouseEvent.NOBUTTON);
		assertEquals(0xffffff, mask(30, 20));
		assertEquals(0, mask(15, 20));
		assertEquals(0, mask(30, 40));
		// Entering and moving to (30,45) puts the brush outline there for the paint below.
		mouse(MouseEvent.MOUSE_ENTERED, 30, 45, 0, MouseEvent.NOBUTTON);
		mouse(MouseEvent.MOUSE_MOVED, 30, 45, 0, MouseEvent.NOBUTTON);
		BufferedImage shot = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
		panel.paint(shot.getGraphics());
		Color marked = new Color(shot.getRGB(30, 20));
		assertTrue(marked.getRed() > 0xc0 && marked.getGreen() < 0x40, "mask colour over the image");
		// (30,30) lies 10 px off the stroke and (15,20) was erased, so both show the plain grey
		// image.
		assertEquals(0x808080, shot.getRGB(30, 30) & 0xffffff);
		assertEquals(0x808080, shot.getRGB(15, 20) & 0xffffff);
		boolean outline = false;
		// The brush is centred at x=30 and is 10 px wide, so its edge falls near x=25; the search
		// spans 23 to 27 for pure red.
		for (int x = 23; x <= 27; x++)
			outline |= (shot.getRGB(x, 45) & 0xffffff) == 0xff0000;
		assertTrue(outline, "brush outline in front of the image");
	}

	/** A double click, with the question it raises answered OK. */
	void doubleClickOk(int x, int y, int button) throws Exception {
		// The timer fires on the event thread; the modal question opened by the click runs its own
		// event loop, so the timer still gets to press OK while invokeAndWait waits.
		Timer answer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					okButton(w).doClick();
		});
		answer.start();
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_CLICKED, x, y, 2, button));
		answer.stop();
	}

	static JButton okButton(Container con) {
		for (Component c : con.getComponents()) {
			if (c instanceof JButton && UIManager.getString("OptionPane.okButtonText").equals(((JButton) c).getText()))
				return (JButton) c;
			if (c instanceof Container && okButton((Container) c) != null)
				return okButton((Container) c);
		}
		return null;
	}

	@Test
	void doubleClicksFillAndDeleteAClosedShape() throws Exception {
		stroke(10, 10, 40, 10, 40, 40, 10, 40, 10, 10);
		assertEquals(0, mask(25, 25));
		doubleClickOk(25, 25, MouseEvent.BUTTON1);
		assertEquals(0xffffff, mask(25, 25));
		assertEquals(0, mask(50, 50));
		// A right double click on the outline removes the whole shape: both the filled inside and
		// the line itself clear.
		doubleClickOk(10, 25, MouseEvent.BUTTON3);
		assertEquals(0, mask(25, 25));
		assertEquals(0, mask(10, 25));
		// with the mask cleared there is nothing to fill
		panel.clearMask();
		doubleClickOk(25, 25, MouseEvent.BUTTON1);
		assertNull(panel.getBinaryMask());
	}

	@Test
	void oneChannelShowsAsGrey() {
		BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 0xff0000);
		img.setRGB(1, 0, 0x402090);
		panel.setChannels(false, true, false, true);
		panel.setImage(img);
		assertEquals(0, panel.getImage().getRGB(0, 0) & 0xffffff);
		// Both results equal the input's low byte copied into all three channels: 0x00 for
		// 0xff0000 and 0x90 for 0x402090.
		assertEquals(0x909090, panel.getImage().getRGB(1, 0) & 0xffffff);
	}
}

package Dialogs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A panel that draws one image at its natural size, with the image size as preferred size.
 */
class ImagePaneLight extends JPanel {

	BufferedImage image;

	/** Shows the image; null shows nothing. */
	public void setImage(BufferedImage image) {
		this.image = image;
		setPreferredSize(image == null ? null : new Dimension(image.getWidth(), image.getHeight()));
		revalidate();
		repaint();
	}

	public BufferedImage getBufferedImage() {
		return image;
	}

	/** The image that is drawn. */
	BufferedImage shownImage() {
		return image;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (shownImage() != null)
			g.drawImage(shownImage(), 0, 0, null);
	}
}

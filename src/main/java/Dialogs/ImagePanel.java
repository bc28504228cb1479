package Dialogs;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Layer of an ImageMaskPanel that shows its image at the owner's zoom and offset.
 */
class ImagePanel extends JPanel {

	final ImageMaskPanel owner;

	ImagePanel(ImageMaskPanel owner) {
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (owner.image != null)
			((Graphics2D) g).drawImage(owner.image, owner.transform, null);
	}
}

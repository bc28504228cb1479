package Dialogs;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Layer of an ImageMaskPanel that shows the mask with its opacity and, when visible, the overlay
 * image. The overlay image already holds the offset.
 */
class OverlayPanel extends JPanel {

	final ImageMaskPanel owner;

	OverlayPanel(ImageMaskPanel owner) {
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.transform(owner.transform);
		if (owner.maskImage != null) {
			g2d.setComposite(owner.maskComposite);
			// erased pixels (opaque black) show the image beneath, as never drawn ones do
			g2d.drawImage(obfuscated.ImageFilters.filterChannels(owner.maskImage, 0xff000000), 0, 0, null);
		}
		if (owner.overlayVisible && owner.overlayImage != null) {
			g2d.setComposite(owner.overlayComposite);
			g2d.drawImage(owner.overlayImage, -owner.offsetX, -owner.offsetY, null);
		}
		g2d.dispose();
	}
}

/*
 * Draws a circle of radius halfStrokeWidth centred on the owner's pointer position, through the
 * owner's transform, and only while pointerInside is set.
 */
package Dialogs;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import javax.swing.JPanel;

/**
 * Front layer of an ImageMaskPanel: the brush outline at the pointer.
 */
class TopPanel extends JPanel {

	final ImageMaskPanel owner;

	TopPanel(ImageMaskPanel owner) {
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (!owner.pointerInside)
			return;
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.transform(owner.transform);
		g2d.setStroke(new BasicStroke((float) (1 / ImageMaskPanel.zoom)));
		g2d.setColor(ImageMaskPanel.penColor);
		// The circle's box is 2r wide around the pointer, so r 3 at (10, 10) draws a circle
		// spanning (7, 7) to (13, 13).
		double r = owner.halfStrokeWidth;
		g2d.draw(new Ellipse2D.Double(owner.pointerX - r, owner.pointerY - r, 2 * r, 2 * r));
		g2d.dispose();
	}
}

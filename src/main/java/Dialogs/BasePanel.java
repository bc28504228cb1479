/*
 * Fills the panel with the owner's background colour, read anew at each paint, so this layer
 * follows any change to it.
 */
package Dialogs;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Bottom layer of an ImageMaskPanel: its background.
 */
class BasePanel extends JPanel {

	final ImageMaskPanel owner;

	BasePanel(ImageMaskPanel owner) {
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(owner.getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}

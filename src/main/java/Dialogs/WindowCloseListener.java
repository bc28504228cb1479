package Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Releases the panel's mask when its window closes.
 */
class WindowCloseListener extends WindowAdapter {

	final ImageMaskPanel owner;

	WindowCloseListener(ImageMaskPanel owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.clearMask();
	}
}

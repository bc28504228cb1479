/*
 * Passes each change event it receives, unchanged, to the stateChanged method of the owner dialog
 * given at construction.
 */
package Dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeForwarderOne implements ChangeListener {

	final OwnerDialog owner;

	ChangeForwarderOne(OwnerDialog o) {
		this.owner = o;
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		owner.stateChanged(evt);
	}
}

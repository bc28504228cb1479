/*
 * Passes each change event it receives, unchanged, to the stateChanged2 method of the owner dialog
 * given at construction.
 */
package Dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeForwarderTwo implements ChangeListener {

	final OwnerDialog owner;

	ChangeForwarderTwo(OwnerDialog o) {
		this.owner = o;
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		owner.stateChanged2(evt);
	}
}

/*
 * Passes each action event it receives, unchanged, to the buttonAction4 method of the owner dialog
 * given at construction.
 */
package Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderFour implements ActionListener {

	final OwnerDialog owner;

	ActionForwarderFour(OwnerDialog o) {
		this.owner = o;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.buttonAction4(evt);
	}
}

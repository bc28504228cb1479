/*
 * Passes each action event it receives, unchanged, to the buttonAction2 method of the owner dialog
 * given at construction.
 */
package Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTwo implements ActionListener {

	final OwnerDialog owner;

	ActionForwarderTwo(OwnerDialog o) {
		this.owner = o;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.buttonAction2(evt);
	}
}

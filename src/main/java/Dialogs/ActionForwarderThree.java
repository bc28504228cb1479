/*
 * Passes each action event it receives, unchanged, to the buttonAction3 method of the owner dialog
 * given at construction.
 */
package Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderThree implements ActionListener {

	final OwnerDialog owner;

	ActionForwarderThree(OwnerDialog o) {
		this.owner = o;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.buttonAction3(evt);
	}
}

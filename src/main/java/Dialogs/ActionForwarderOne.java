/*
 * Passes each action event it receives, unchanged, to the buttonAction method of the owner dialog
 * given at construction.
 */
package Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderOne implements ActionListener {

	final OwnerDialog owner;

	ActionForwarderOne(OwnerDialog o) {
		this.owner = o;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.buttonAction(evt);
	}
}

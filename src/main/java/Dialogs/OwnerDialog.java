package Dialogs;

import java.awt.event.ActionEvent;

import javax.swing.event.ChangeEvent;

/**
 * Owner of the ActionForwarder and ChangeForwarder listeners. No dialog of this version
 * implements it.
 */
interface OwnerDialog {

	void buttonAction(ActionEvent evt);

	void buttonAction2(ActionEvent evt);

	void buttonAction3(ActionEvent evt);

	void buttonAction4(ActionEvent evt);

	void stateChanged(ChangeEvent evt);

	void stateChanged2(ChangeEvent evt);
}

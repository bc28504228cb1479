package Dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards size cut-off spinner changes to the owner's handleChange.
 */
class SizeCutOffChangeListener implements ChangeListener {

	final FillHolesDialog owner;

	SizeCutOffChangeListener(FillHolesDialog o) {
		this.owner = o;
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		owner.handleChange(evt);
	}
}

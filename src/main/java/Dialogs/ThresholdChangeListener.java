package Dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards threshold spinner changes to the owner's handleChange.
 */
class ThresholdChangeListener implements ChangeListener {

	final FillHolesDialog owner;

	ThresholdChangeListener(FillHolesDialog o) {
		this.owner = o;
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		owner.handleChange(evt);
	}
}

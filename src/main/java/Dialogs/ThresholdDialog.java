package Dialogs;

import java.awt.event.ActionEvent;

/**
 * Owner of ButtonActionListener and ThresholdListener. No dialog of this version implements it.
 */
interface ThresholdDialog {

	void buttonActionPerformed(ActionEvent e);

	void thresholdActionPerformed(ActionEvent e);
}

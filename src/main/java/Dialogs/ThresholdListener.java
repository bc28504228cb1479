/*
 * Passes each action event straight to the owning ThresholdDialog's thresholdActionPerformed
 * method, so the handling logic stays in that dialog.
 */
package Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThresholdListener implements ActionListener {
    final ThresholdDialog owner;

    ThresholdListener(ThresholdDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.thresholdActionPerformed(e);
    }
}

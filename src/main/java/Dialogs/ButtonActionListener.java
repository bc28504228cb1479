/*
 * Passes each action event straight to the owning ThresholdDialog's buttonActionPerformed method,
 * so the handling logic stays in that dialog.
 */
package Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
    final ThresholdDialog owner;

    ButtonActionListener(ThresholdDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.buttonActionPerformed(e);
    }
}

/*
 * Passes each action event straight to the owning RoiMergeDialog's addShapeComboBox; that dialog
 * registers it on its Add new button.
 */
package Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RoiMergeAddListener implements ActionListener {
    final RoiMergeDialog owner;

    RoiMergeAddListener(RoiMergeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.addShapeComboBox(e);
    }
}

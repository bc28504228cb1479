/*
 * Forwards each action event, unchanged, to exportROItoIJROIManager on the TissueAnalyzer supplied
 * at construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportRoiToIjRoiListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	ExportRoiToIjRoiListener(TissueAnalyzer tissueAnalyzer) {
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) {
		tissueAnalyzer.exportROItoIJROIManager(e);
	}
}

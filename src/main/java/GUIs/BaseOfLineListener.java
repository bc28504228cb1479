/*
 * Forwards each action event, unchanged, to the base_of_line handler of the TissueAnalyzer
 * supplied at construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BaseOfLineListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	BaseOfLineListener(TissueAnalyzer tissueAnalyzer) {
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) {
		tissueAnalyzer.base_of_line(e);
	}
}

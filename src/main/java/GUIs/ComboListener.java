/*
 * Forwards each action event, unchanged, to comboActionPerformed on the TissueAnalyzer supplied at
 * construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	ComboListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.comboActionPerformed(e);
	}
}

/*
 * Forwards each action event, unchanged, to save_macro_asActionPerformed on the TissueAnalyzer
 * supplied at construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveMacroAsListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	SaveMacroAsListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.save_macro_asActionPerformed(e);
	}
}

/*
 * Forwards each action event, unchanged, to edit_cloneActionPerformed on the TissueAnalyzer
 * supplied at construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditCloneListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	EditCloneListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.edit_cloneActionPerformed(e);
	}
}

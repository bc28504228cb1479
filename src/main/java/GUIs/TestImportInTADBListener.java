/*
 * Forwards each action event, unchanged, to testImportInTADB on the TissueAnalyzer supplied at
 * construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestImportInTADBListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	TestImportInTADBListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.testImportInTADB(e);
	}
}

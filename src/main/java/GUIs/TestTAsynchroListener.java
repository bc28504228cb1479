/*
 * Forwards each action event, unchanged, to testTAsynchro on the TissueAnalyzer supplied at
 * construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestTAsynchroListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	TestTAsynchroListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.testTAsynchro(e);
	}
}

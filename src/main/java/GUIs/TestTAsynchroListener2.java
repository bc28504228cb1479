/*
 * Forwards each action event to testTAsynchro on the supplied TissueAnalyzer, the same target
 * TestTAsynchroListener calls.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestTAsynchroListener2 implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	TestTAsynchroListener2(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.testTAsynchro(e);
	}
}

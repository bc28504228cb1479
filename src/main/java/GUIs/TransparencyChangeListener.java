/*
 * Forwards each change event, unchanged, to change_transparency on the TissueAnalyzer supplied at
 * construction.
 */
package GUIs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TransparencyChangeListener implements ChangeListener {
	final TissueAnalyzer tissueAnalyzer;

	TransparencyChangeListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void stateChanged(ChangeEvent e) 
	{
		tissueAnalyzer.change_transparency(e);
	}
}

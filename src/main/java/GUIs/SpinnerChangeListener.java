/*
 * Forwards each change event, unchanged, to AnySpinnerStateChangedHandler on the TissueAnalyzer
 * supplied at construction.
 */
package GUIs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener implements ChangeListener {
	final TissueAnalyzer tissueAnalyzer;

	SpinnerChangeListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void stateChanged(ChangeEvent e) 
	{
		tissueAnalyzer.AnySpinnerStateChangedHandler(e);
	}
}

/*
 * Forwards each change event, unchanged, to ROInbChanged on the TissueAnalyzer supplied at
 * construction.
 */
package GUIs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class RoiNbChangeListener implements ChangeListener {
	final TissueAnalyzer tissueAnalyzer;

	RoiNbChangeListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void stateChanged(ChangeEvent e) 
	{
		tissueAnalyzer.ROInbChanged(e);
	}
}

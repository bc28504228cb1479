/*
 * Forwards each change event, unchanged, to strokeSizeStateChanged on the TissueAnalyzer supplied
 * at construction.
 */
package GUIs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StrokeSizeChangeListener implements ChangeListener {
	final TissueAnalyzer tissueAnalyzer;

	StrokeSizeChangeListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void stateChanged(ChangeEvent e) 
	{
		tissueAnalyzer.strokeSizeStateChanged(e);
	}
}

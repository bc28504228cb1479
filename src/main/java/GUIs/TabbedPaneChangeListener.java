/*
 * Forwards each change event, unchanged, to tabbed_paneStateChanged on the TissueAnalyzer supplied
 * at construction.
 */
package GUIs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabbedPaneChangeListener implements ChangeListener {
	final TissueAnalyzer tissueAnalyzer;

	TabbedPaneChangeListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void stateChanged(ChangeEvent e) 
	{
		tissueAnalyzer.tabbed_paneStateChanged(e);
	}
}

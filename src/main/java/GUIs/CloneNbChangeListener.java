/*
 * Forwards each change event, unchanged, to clone_nb_has_changed on the TissueAnalyzer supplied at
 * construction.
 */
package GUIs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CloneNbChangeListener implements ChangeListener {
	final TissueAnalyzer tissueAnalyzer;

	CloneNbChangeListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void stateChanged(ChangeEvent e) 
	{
		tissueAnalyzer.clone_nb_has_changed(e);
	}
}

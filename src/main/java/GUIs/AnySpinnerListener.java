/*
 * Change listener that forwards every state change event, unchanged, to the analyzer's
 * AnySpinnerStateChangedHandler; it keeps nothing but the analyzer reference.
 */
package GUIs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AnySpinnerListener implements ChangeListener {
	final TissueAnalyzer analyzer;

    AnySpinnerListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void stateChanged( ChangeEvent e )
    {
        analyzer.AnySpinnerStateChangedHandler(e);
    }
}

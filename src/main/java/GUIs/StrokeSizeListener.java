/*
 * Change listener that forwards every state change event to the analyzer's strokeSizeStateChanged;
 * it holds only the analyzer it was built with.
 */
package GUIs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StrokeSizeListener implements ChangeListener  {
	final TissueAnalyzer analyzer;

    StrokeSizeListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void stateChanged( ChangeEvent e )
    {
        analyzer.strokeSizeStateChanged(e);
    }
}

/*
 * Action listener that forwards every action event to the analyzer's PA_processing_mode, the same
 * handler that PaProcessingModeListener2 calls.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaProcessingModeListener implements ActionListener {
	final TissueAnalyzer analyzer;

    PaProcessingModeListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.PA_processing_mode(e);
    }
}

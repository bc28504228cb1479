/*
 * Action listener that forwards every action event to the analyzer's PA_processing_mode; it
 * behaves exactly like PaProcessingModeListener.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaProcessingModeListener2 implements ActionListener {
	final TissueAnalyzer analyzer;

    PaProcessingModeListener2( TissueAnalyzer tissueanalyzer )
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

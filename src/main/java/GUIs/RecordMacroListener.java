/*
 * Action listener that forwards every action event to the analyzer's record_macroActionPerformed;
 * it holds only the analyzer it was built with.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordMacroListener implements ActionListener {
	final TissueAnalyzer analyzer;

    RecordMacroListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.record_macroActionPerformed(e);
    }
}

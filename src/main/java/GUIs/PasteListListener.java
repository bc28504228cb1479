/*
 * Action listener that forwards every action event to the analyzer's PasteListActionPerformed; it
 * holds only the analyzer it was built with.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteListListener implements ActionListener {
	final TissueAnalyzer analyzer;

    PasteListListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.PasteListActionPerformed(e);
    }
}

/*
 * Action listener that forwards every action event to the analyzer's copyListActionPerformed; it
 * holds only the analyzer it was built with.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyListListener implements ActionListener {
	final TissueAnalyzer analyzer;

    CopyListListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.copyListActionPerformed(e);
    }
}

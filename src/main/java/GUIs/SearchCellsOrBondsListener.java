/*
 * Action listener that forwards every action event to the analyzer's
 * searchCellsOrBondsActionPerformed; the analyzer it was built with is its only state.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchCellsOrBondsListener implements ActionListener {
	final TissueAnalyzer analyzer;

    SearchCellsOrBondsListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.searchCellsOrBondsActionPerformed(e);
    }
}

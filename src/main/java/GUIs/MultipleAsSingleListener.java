/*
 * Action listener that forwards every action event to the analyzer's multipleAsSingle; the
 * analyzer reference is its only state.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultipleAsSingleListener implements ActionListener {
	final TissueAnalyzer analyzer;

    MultipleAsSingleListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.multipleAsSingle(e);
    }
}

/*
 * Action listener that passes every action event to the analyzer's test_button_action_performed;
 * its only state is the analyzer it was given.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestButtonListener17 implements ActionListener {
	final TissueAnalyzer analyzer;

    TestButtonListener17( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.test_button_action_performed(e);
    }
}

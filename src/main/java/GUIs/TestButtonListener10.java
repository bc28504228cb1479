/*
 * Action listener that passes every action event to the analyzer's test_button_action_performed;
 * its behaviour matches each of the other test listeners.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestButtonListener10 implements ActionListener {
	final TissueAnalyzer analyzer;

    TestButtonListener10( TissueAnalyzer tissueanalyzer )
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

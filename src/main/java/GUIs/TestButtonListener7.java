/*
 * Action listener that forwards every action event to the analyzer's test_button_action_performed,
 * the same shared handler that the other test listeners use.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestButtonListener7 implements ActionListener {
	final TissueAnalyzer analyzer;

    TestButtonListener7( TissueAnalyzer tissueanalyzer )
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

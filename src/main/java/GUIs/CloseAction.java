/*
 * Swing action with the given label that, when triggered, calls the analyzer's onClose, passing
 * null as its argument.
 */
package GUIs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
	final TissueAnalyzer analyzer;

    CloseAction( TissueAnalyzer p, String s )
    {
    	analyzer = p;
        super( s );
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.onClose(null);
    }
}

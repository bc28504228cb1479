/*
 * Swing action with the given label that, when triggered, passes its event to the analyzer's
 * load_buttonActionPerformed handler.
 */
package GUIs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LoadButtonAction extends AbstractAction {
	final TissueAnalyzer analyzer;

    LoadButtonAction( TissueAnalyzer p, String s )
    {
    	analyzer = p;
        super( s );
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.load_buttonActionPerformed(e);
    }
}

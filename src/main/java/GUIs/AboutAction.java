/*
 * Swing action with the given label that, when triggered, calls the analyzer's run method with the
 * analyzer's About value.
 */
package GUIs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AboutAction extends AbstractAction {
	final TissueAnalyzer analyzer;

    AboutAction( TissueAnalyzer p, String s )
    {
    	analyzer = p;
        super( s );
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.run( analyzer.About);
    }
}

/*
 * Runs highlightMatches on a TabLayoutDemo with five search strings and checks which button texts
 * and tab titles gain a red number prefix, which stay plain, and how many snapshot frames appear.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class TabLayoutDemoTest {

	@Test
	void matchingControlsAreMarked() {
		TabLayoutDemo demo = new TabLayoutDemo();
		// Frames are counted before and after because earlier tests may leave some; all are
		// disposed at the end so none pile up.
		int before = Frame.getFrames().length;
		demo.highlightMatches(new ArrayList<String>(Arrays.asList("test", "ton1", "8", "magic", "tle 1")));
		ArrayList<String> texts = new ArrayList<String>();
		for (java.awt.Component c : demo.listComponents())
			if (c instanceof JButton)
				texts.add(((JButton) c).getText());
		assertEquals(true, texts.contains("<html><font color='red'>2</font> jButton1"));
		assertEquals(true, texts.contains("<html><font color='red'>1</font> test"));
		// matched by its name, not its text
		assertEquals(true, texts.contains("<html><font color='red'>4</font> jButton3"));
		// jButton2 and title 2 match none of the strings and keep their plain text.
		assertEquals(true, texts.contains("jButton2"));
		JTabbedPane tabs = FillHolesDialogTest.find(demo, JTabbedPane.class, null);
		assertEquals("<html><font color='red'>4</font> title 1", tabs.getTitleAt(0));
		assertEquals("title 2", tabs.getTitleAt(1));
		// one snapshot window per marked control, one for the panel
		assertEquals(before + 4, Frame.getFrames().length);
		for (Frame f : Frame.getFrames())
			f.dispose();
	}
}

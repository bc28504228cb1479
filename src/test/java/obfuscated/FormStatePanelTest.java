/*
 * Checks that text containing tab characters survives a save and load: one form collects its
 * values and stores them to a temporary file, then a fresh form loads that file into its own empty
 * area.
 */
package obfuscated;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormStatePanelTest {

	@TempDir
	Path dir;

	/** A form holding the text area, named notes. */
	static FormStatePanel form(JTextArea area) {
		FormStatePanel form = new FormStatePanel();
		// Both forms get their area through this helper, so the saved and restored areas carry the
		// same name.
		area.setName("notes");
		form.add(area);
		return form;
	}

	@Test
	void savedTextComesBackWithItsTabs() {
		String file = dir.resolve("prefs.txt").toString();
		FormStatePanel saved = form(new JTextArea("a\tb\tc"));
		saved.collectValues(saved);
		saved.storeToFile(file);
		JTextArea area = new JTextArea();
		FormStatePanel restored = form(area);
		restored.loadPreferences(file, restored);
		assertEquals("a\tb\tc", area.getText());
	}
}

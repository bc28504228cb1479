package Dialogs;

import javax.swing.JTextField;

/**
 * A text field for a file path; the preferences store and restore its text.
 */
public class JtextFieldDND extends JTextField {
}

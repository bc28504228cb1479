/*
 * Saves and restores the values of named Swing controls to a properties file chosen by a number,
 * and marks controls whose names or labels match keyword entries. storeComponents walks a
 * container tree into the shared properties map, and writeProperties writes that map out as XML.
 * loadPrefs reads a file back into the same map, and restoreComponents walks its entries, finding
 * each control by name through the foundComponent field. Highlighting collects the panel's
 * components once, tags each match with its entry index, groups matches per entry and opens an
 * HTML page built from them in the browser. restoreState makes the panel listen to itself so that
 * its first resize triggers highlighting.
 */
package Dialogs;

import Commons.MyWriter;
import Commons.PaintedButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import obfuscated.AppUtils;
import obfuscated.HtmlTableBuilder;
import obfuscated.KeywordSet;

/**
 * The panel is its own ComponentListener; registerResizeListener adds it, and only
 * componentResized does any work.
 */
public class FormStateManager extends javax.swing.JPanel implements ComponentListener {

    /**
     * Cache of this panel's descendants, filled once by collectComponents and reused by every
     * later highlight pass.
     */
    private ArrayList components = new ArrayList();
    /**
     * Static, so one flag governs every instance; when it is set, findComponentByName colours
     * supported controls that lack a usable name while restoring.
     */
    private static boolean highlightMode = false;
    /**
     * Raw keyword text that highlightKeywords hands to KeywordSet.parse.
     */
    public String keywords = "";

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public static boolean isHighlightMode() {
        return highlightMode;
    }

    public static void setHighlightMode(boolean highlightMode) {
        FormStateManager.highlightMode = highlightMode;
    }
    /**
     * Result slot of findComponentByName, read by restoreComponents; it is reset to null after
     * each entry is applied and after a load, so a match is not reused for the next key.
     */
    Object foundComponent = null;
    /**
     * Shared between the save path (storeComponents then writeProperties) and the load path
     * (loadPrefs then restoreComponents). Nothing here clears it, so keys from earlier stores or
     * loads stay and are written or restored again.
     */
    Properties properties = new java.util.Properties();
    Object[] values;

    public void setValues(Object... args) {
        values = args;
    }

    /**
     * Walks the tree depth first and records each supported component that has a non-empty name. A
     * supported component without a name, or a combo box with an empty value, reaches the
     * Container branch, since every Swing component is a Container, and its children are searched
     * instead. An emptied text field is recorded empty.
     */
    public void storeComponents(Container tabComponent) {
        for (int rowIndex = 0; rowIndex < tabComponent.getComponentCount(); rowIndex++) {
            Component tmpComponent = tabComponent.getComponent(rowIndex);
            if (tmpComponent instanceof JSpinner && ((JSpinner) tmpComponent).getName() != null && !((JSpinner) tmpComponent).getName().equals("")) {
                // Any value that is neither Integer nor Float, Long included, is tagged Double and
                // so comes back as a Double on restore.
                String numberType = "Double";

                if (((JSpinner) tmpComponent).getValue() instanceof Integer) {
                    numberType = "Integer";
                } else if (((JSpinner) tmpComponent).getValue() instanceof Float) {
                    numberType = "Float";
                }
                // The spinner key carries a third field, the number type; e.g. a spinner named
                // width holding 5 gives key "JSpinner\twidth\tInteger" with value "5".
                // restoreComponents splits spinner lines into four pieces because of this.
                String componentKey = "JSpinner" + "\t" + ((JSpinner) tmpComponent).getName() + "\t" + numberType;
                properties.put(componentKey, ((JSpinner) tmpComponent).getValue() + "");
            } else if (tmpComponent instanceof JCheckBox && ((JCheckBox) tmpComponent).getName() != null && !((JCheckBox) tmpComponent).getName().equals("")) {
                String key = "JCheckBox" + "\t" + ((JCheckBox) tmpComponent).getName();
                // Stored as "true" or "false"; on restore only "true", in any case, selects the
                // box.
                properties.put(key, ((JCheckBox) tmpComponent).isSelected() + "");
            } else if (tmpComponent instanceof JRadioButton && ((JRadioButton) tmpComponent).getName() != null && !((JRadioButton) tmpComponent).getName().equals("")) {
                String key = "JRadioButton" + "\t" + ((JRadioButton) tmpComponent).getName();
                properties.put(key, ((JRadioButton) tmpComponent).isSelected() + "");
            } else if (tmpComponent instanceof JComboBox && ((JComboBox) tmpComponent).getName() != null && !((JComboBox) tmpComponent).getName().equals("") && ((JComboBox) tmpComponent).getSelectedItem() != null && !((JComboBox) tmpComponent).getSelectedItem().equals("")) {
                String key = "JComboBox" + "\t" + ((JComboBox) tmpComponent).getName();
                properties.put(key, ((JComboBox) tmpComponent).getSelectedItem() + "");
            } else if (tmpComponent instanceof JTextArea && ((JTextArea) tmpComponent).getName() != null && !((JTextArea) tmpComponent).getName().equals("") && ((JTextArea) tmpComponent).getText() != null) {
                String key = "JTextArea" + "\t" + ((JTextArea) tmpComponent).getName();
                properties.put(key, ((JTextArea) tmpComponent).getText() + "");
            } else if (tmpComponent instanceof JTextField && ((JTextField) tmpComponent).getName() != null && !((JTextField) tmpComponent).getName().equals("") && ((JTextField) tmpComponent).getText() != null) {
                String key = "JTextField" + "\t" + ((JTextField) tmpComponent).getName();
                properties.put(key, ((JTextField) tmpComponent).getText() + "");
            } else if (tmpComponent instanceof JtextFieldDND && ((JtextFieldDND) tmpComponent).getName() != null && !((JtextFieldDND) tmpComponent).getName().equals("") && ((JtextFieldDND) tmpComponent).getText() != null && !((JtextFieldDND) tmpComponent).getText().equals("")) {
                String key = "JtextFieldDND" + "\t" + ((JtextFieldDND) tmpComponent).getName();
                properties.put(key, ((JtextFieldDND) tmpComponent).getText() + "");
            } else if (tmpComponent instanceof PaintedButton && ((PaintedButton) tmpComponent).getName() != null && !((PaintedButton) tmpComponent).getName().equals("")) {
                String key = "PaintedButton" + "\t" + ((PaintedButton) tmpComponent).getName();
                // The colour is written in its string form and read back through
                // AppUtils.String2Int, which keeps only its low 24 bits.
                properties.put(key, ((PaintedButton) tmpComponent).getColor() + "");
            } else if (tmpComponent instanceof Container) {
                // Reached by plain panels and by supported controls that failed their branch's
                // checks, so the children of both are searched.
                storeComponents((Container) tmpComponent);
            }
        }
    }

    /**
     * The number becomes the file's base name; e.g. 42 is saved as TAPrefs/42.txt under the
     * application folder.
     */
    public void saveState(long num) {
        savePrefs(num + "");
    }

    public void savePrefs(String fileName) {
        String appFolder = AppUtils.getApplicationFolder(getClass());
        // The .txt file holds the XML produced by Properties.storeToXML, not plain key=value
        // lines.
        String fullFileName = appFolder + "/TAPrefs/" + fileName + ".txt";
        writeProperties(fullFileName);
    }

    /**
     * Writes the whole properties map and overwrites any existing file; failures are printed to
     * standard error and the caller is not told.
     */
    public void writeProperties(String fileName) {
        FileOutputStream fos = null;
        try {
            File file = new File(fileName);
            // Parent directories are created first, so a first save into a fresh TAPrefs folder
            // can succeed.
            String directoryPath = (new File(file.getParent())).toString();
            (new File(directoryPath)).mkdirs();
            fos = new FileOutputStream(fileName);
            // A raw tab in an XML attribute reads back as a space, so tabs in keys are escaped.
            java.io.ByteArrayOutputStream xml = new java.io.ByteArrayOutputStream();
            // Written to a buffer first so the text can be rewritten before it reaches the file.
            properties.storeToXML(xml, "last update " + (new java.util.Date()).toString());
            // The replace also touches tabs inside values; &#9; in element text reads back as a
            // tab, so values come back unchanged.
            fos.write(xml.toString("UTF-8").replace("\t", "&#9;").getBytes("UTF-8"));
        } catch (Exception ex) {
            // The stack trace is turned into one string and printed, then the method returns
            // normally.
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            System.err.println(result.toString());
        } finally {
            // Closed in finally so the file handle is released even when storing fails partway.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                    final Writer result = new StringWriter();
                    final PrintWriter printWriter = new PrintWriter(result);
                    ex.printStackTrace(printWriter);
                    System.err.println(result.toString());
                }
            }

        }
    }

    public Object[] asArray(Object... values) {
        return values;
    }

    /**
     * Loads the numbered file into the controls under tabComponent, then starts listening for
     * resizes, which drives the one-time keyword highlighting.
     */
    public void restoreState(long num, Container tabComponent) {
        loadPrefs(num + "", tabComponent);
        registerResizeListener();
    }

    public void registerResizeListener() {
        this.addComponentListener(this);
    }

    /**
     * fileName is tried first as a path and, if no such file exists, as a base name under TAPrefs
     * with .txt added; when neither exists the method returns and the controls are left as they
     * are.
     */
    public void loadPrefs(String fileName, Container tabComponent) {
        FileInputStream in = null;
        try {
            File tmpFile = new File(fileName);
            if (tmpFile.exists() == false) {
                String appFolder = AppUtils.getApplicationFolder(getClass());
                String fullFileName = appFolder + "/TAPrefs/" + fileName + ".txt";
                tmpFile = new File(fullFileName);
                if (tmpFile.exists() == false) {
                    return;
                }
                in = new FileInputStream(appFolder + "/TAPrefs/" + fileName + ".txt");
            } else {
                in = new FileInputStream(fileName);
            }
            // loadFromXML adds to the existing map rather than replacing it, so keys already
            // present but absent from the file are restored as well.
            properties.loadFromXML(in);
            restoreComponents(tabComponent);
            // Cleared so that no match left over from the walk is seen by a later restore.
            foundComponent = null;
        } catch (Exception ex) {
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            System.err.println(result.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    final Writer result = new StringWriter();
                    final PrintWriter printWriter = new PrintWriter(result);
                    ex.printStackTrace(printWriter);
                    System.err.println(result.toString());
                }
            }
        }
    }

    /**
     * Order matters: storeComponents must fill the map before saveState writes it, or the file
     * would hold only the map's earlier contents.
     */
    public void saveComponents(Container tabComponent, long num) {
        storeComponents(tabComponent);
        saveState(num);
    }

    /**
     * Flattens each entry to key, tab, value; e.g. key "JCheckBox\tauto" with value "true" becomes
     * "JCheckBox\tauto\ttrue", and a spinner line becomes "JSpinner\twidth\tInteger\t5". Order
     * follows stringPropertyNames, not the layout order of the controls.
     */
    private ArrayList propertiesToList(Properties props) {
        ArrayList list = new ArrayList();
        try {
            ArrayList realKeys = new ArrayList(props.stringPropertyNames());
            for (int i = 0; i < realKeys.size(); i++) {
                String key = (String) (realKeys.get(i));
                list.add(key + "\t" + props.getProperty(key));
            }
        } catch (Exception ex) {
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            System.err.println(result.toString());
        }
        return list;
    }

    /**
     * Lists the same eight control types that storeComponents saves and restoreComponents fills;
     * findComponentByName uses it to pick the controls to colour in highlight mode.
     */
    public boolean isSupportedComponent(Object tmpComponent) {
        if (tmpComponent instanceof JSpinner) {
            return true;
        } else if (tmpComponent instanceof JCheckBox) {
            return true;
        } else if (tmpComponent instanceof JRadioButton) {
            return true;
        } else if (tmpComponent instanceof JComboBox) {
            return true;
        } else if (tmpComponent instanceof JTextArea) {
            return true;
        } else if (tmpComponent instanceof JTextField) {
            return true;
        } else if (tmpComponent instanceof JtextFieldDND) {
            return true;
        } else if (tmpComponent instanceof PaintedButton) {
            return true;
        }
        return false;
    }

    /**
     * Matches on the control's name alone; the type part of the stored key is not passed in, so a
     * supported control with that name is taken and its own class decides how the value is
     * applied.
     */
    private void findComponentByName(Container tabComponent, String componentNameWithType) {
        for (int rowIndex = 0; rowIndex < tabComponent.getComponentCount(); rowIndex++) {
            Component tmpComponent = tabComponent.getComponent(rowIndex);
            // In highlight mode every supported control visited, matching or not, is checked
            // before the name comparison.
            if (highlightMode && isSupportedComponent(tmpComponent)) {
                String componentName = ((Container) tmpComponent).getName();
                // A null, blank or dotted name gets a red background and blue foreground so the
                // control stands out; nothing here undoes these colours.
                if (componentName == null || componentName.trim().equals("") || componentName.contains(".")) {
                    ((Container) tmpComponent).setBackground(java.awt.Color.RED);
                    ((Container) tmpComponent).setForeground(java.awt.Color.BLUE);
                }
            }
            if (tmpComponent instanceof JSpinner && ((JSpinner) tmpComponent).getName() != null && ((JSpinner) tmpComponent).getName().equals(componentNameWithType)) {
                foundComponent = tmpComponent;
                return;
            } else if (tmpComponent instanceof JCheckBox && ((JCheckBox) tmpComponent).getName() != null && ((JCheckBox) tmpComponent).getName().equals(componentNameWithType)) {
                foundComponent = tmpComponent;
                return;
            } else if (tmpComponent instanceof JRadioButton && ((JRadioButton) tmpComponent).getName() != null && ((JRadioButton) tmpComponent).getName().equals(componentNameWithType)) {
                foundComponent = tmpComponent;
                return;
            } else if (tmpComponent instanceof JComboBox && ((JComboBox) tmpComponent).getName() != null && ((JComboBox) tmpComponent).getName().equals(componentNameWithType)) {
                foundComponent = tmpComponent;
                return;
            } else if (tmpComponent instanceof JTextArea && ((JTextArea) tmpComponent).getName() != null && ((JTextArea) tmpComponent).getName().equals(componentNameWithType)) {
                foundComponent = tmpComponent;
                return;
            } else if (tmpComponent instanceof JTextField && ((JTextField) tmpComponent).getName() != null && ((JTextField) tmpComponent).getName().equals(componentNameWithType)) {
                foundComponent = tmpComponent;
                return;
            } else if (tmpComponent instanceof JtextFieldDND && ((JtextFieldDND) tmpComponent).getName() != null && ((JtextFieldDND) tmpComponent).getName().equals(componentNameWithType)) {
                foundComponent = tmpComponent;
                return;
            } else if (tmpComponent instanceof PaintedButton && ((PaintedButton) tmpComponent).getName() != null && ((PaintedButton) tmpComponent).getName().equals(componentNameWithType)) {
                foundComponent = tmpComponent;
                return;
            } else if (tmpComponent instanceof Container) {
                findComponentByName((Container) tmpComponent, componentNameWithType);
            }
        }
    }

    /**
     * The tree is walked only while the cache is empty, so controls added to the panel after the
     * first call are not seen by later highlight passes.
     */
    public ArrayList collectComponents() {
        if (components.isEmpty()) {
            collectChildren(this);
        }
        return components;
    }

    /**
     * Leaf types are recorded without descending into them, so the inner parts of a combo box or
     * spinner are never collected; every other component is recorded and then searched, which
     * brings in tab panes and their pages.
     */
    public void collectChildren(Container container) {
        if (container == null) {
            return;
        }
        for (int j = 0; j < container.getComponentCount(); j++) {
            Component child = container.getComponent(j);
            if (child instanceof JButton
                    || child instanceof JLabel
                    || child instanceof JComboBox
                    || child instanceof JTextField
                    || child instanceof JTextArea
                    || child instanceof JtextFieldDND
                    || child instanceof JRadioButton
                    || child instanceof JCheckBox
                    || child instanceof JSpinner
                    || child instanceof PaintedButton) {
                components.add(child);
            } else {
                components.add(child);
                collectChildren((Container) child);
            }
        }
    }

    // Returns the index of the first entry whose '|'-separated aliases match or occur in the label, or -1.
    private int matchIndex(String label, ArrayList words) {
        // A null or empty label, or an empty entry list, gives -1 at once.
        if (label == null || label.isEmpty()) {
            return -1;
        } else if (words == null || words.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < words.size(); i++) {
            String word = (String) words.get(i);
            word = word.toLowerCase();
            // Entries are lowercased before splitting; e.g. "Size|Width" yields the aliases "size"
            // and "width".
            String[] aliases = word.split("\\|");
            for (String alias : aliases) {
                if (!alias.isEmpty()) {
                    try {
                        // Each alias is first tried as a regular expression against the whole
                        // label as written; an alias that is not a valid pattern throws, and only
                        // the substring test below applies to it.
                        if (label.matches(alias)) {
                            return i;
                        }
                    } catch (Exception ignored) {
                    }
                    // Then a case-insensitive substring test. E.g. with entries ["size|width",
                    // "color"] and label "Width:", "size" fails both tests, and "width" does not
                    // match the whole label but is contained in "width:", so 0 is returned.
                    // Earlier entries win over later ones.
                    if (label.toLowerCase().contains(alias)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the visible text of buttons, labels, check boxes and radio buttons, or null for any
     * other type, which matchIndex treats as no match.
     */
    private String getLabelText(Object target) {
        String text = null;
        if (target instanceof JButton) {
            text = ((JButton) target).getText();
        }
        if (target instanceof JLabel) {
            text = ((JLabel) target).getText();
        }
        if (target instanceof JCheckBox) {
            text = ((JCheckBox) target).getText();
        }
        if (target instanceof JRadioButton) {
            text = ((JRadioButton) target).getText();
        }
        return text;
    }

    /**
     * The component name is tried before the visible text, so a name match decides the index even
     * when the label would match another entry.
     */
    private int matchComponentIndex(Object target, ArrayList words) {
        int result;
        if (target instanceof JComponent) {
            result = matchIndex(((JComponent) target).getName(), words);
            if (result != -1) {
                return result;
            }
        }
        String labelText = getLabelText(target);
        result = matchIndex(labelText, words);
        return result;
    }

    /**
     * Removes every "<html>" opening tag, in any case, so that rewrapping a title or label does
     * not nest a second one; other tags, such as an earlier index font, stay.
     */
    private String stripHtml(String label) {
        if (label == null) {
            return "";
        }
        if (label.trim().toLowerCase().matches(".*[<][Hh][Tt][Mm][Ll][>].*")) {
            label = label.replaceAll("[<][Hh][Tt][Mm][Ll][>]", "");
        }
        return label;
    }

    /**
     * E.g. index "2" and name "Width" give "<html><font color='red' size='2'>2</font>Width"; Swing
     * renders text that starts with <html> as HTML.
     */
    private String wrapHighlight(String index, String name) {
        return "<html>" + "<font color='red' size='2'>" + index + "</font>" + "" + name;
    }

    /**
     * Only the four label-bearing types are changed; a matched text field, combo box or spinner
     * keeps its look but still gets an entry in applyHighlights.
     */
    private void highlightLabel(Object target, String index) {
        String labelText = getLabelText(target);
        labelText = stripHtml(labelText);
        String text;
        if (target instanceof JButton) {
            Font tmpFont = ((JButton) target).getFont();
            // Each call shrinks the font by one point, so highlighting the same control twice
            // shrinks it twice.
            tmpFont = tmpFont.deriveFont(tmpFont.getSize2D() - 1);
            ((JButton) target).setFont(tmpFont);
            text = wrapHighlight(index, labelText);
            ((JButton) target).setText(text);
        }
        if (target instanceof JLabel) {
            Font tmpFont = ((JLabel) target).getFont();
            tmpFont = tmpFont.deriveFont(tmpFont.getSize2D() - 1);
            ((JLabel) target).setFont(tmpFont);
            text = wrapHighlight(index, labelText);
            ((JLabel) target).setText(text);
        }
        if (target instanceof JCheckBox) {
            Font tmpFont = ((JCheckBox) target).getFont();
            tmpFont = tmpFont.deriveFont(tmpFont.getSize2D() - 1);
            ((JCheckBox) target).setFont(tmpFont);
            text = wrapHighlight(index, labelText);
            ((JCheckBox) target).setText(text);
        }
        if (target instanceof JRadioButton) {
            Font tmpFont = ((JRadioButton) target).getFont();
            tmpFont = tmpFont.deriveFont(tmpFont.getSize2D() - 1);
            ((JRadioButton) target).setFont(tmpFont);
            text = wrapHighlight(index, labelText);
            ((JRadioButton) target).setText(text);
        }
    }

    /**
     * Uses the keywords field; highlightText takes the text directly instead.
     */
    public void highlightKeywords() {
        KeywordSet kws = new KeywordSet();
        kws.parse(keywords);
        applyHighlights(kws);
    }

    public void highlightText(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        KeywordSet kws = new KeywordSet(text);
        applyHighlights(kws);
    }

    /**
     * Marks every match and then builds a page that groups the matched controls by keyword entry.
     * The entry order in kws fixes both the index shown on each control and the slot each match
     * lands in.
     */
    public void applyHighlights(KeywordSet kws) {
        if (kws == null) {
            return;
        }
        ArrayList words = kws.getEntries();
        if (words == null || words.isEmpty()) {
            return;
        }
        // One null slot per entry, filled by addToGroup; a slot left null means no control matched
        // that entry.
        ArrayList desiredSlots = new ArrayList();
        for (String word : (ArrayList<String>) words) {
            desiredSlots.add(null);
        }
        ArrayList components = collectComponents();
        for (Object target : components) {
            // Tab panes are matched by tab title rather than by name or label; every tab is
            // tested, and each matching title is wrapped with its entry index.
            if (target instanceof JTabbedPane) {
                JTabbedPane tabbedPane = (JTabbedPane) target;
                // Saved so that the tab the user had open is shown again once all tabs have been
                // checked.
                int selectedIndex = tabbedPane.getSelectedIndex();
                for (int i = 0; i < tabbedPane.getTabCount(); i++) {
                    String tabTitle = tabbedPane.getTitleAt(i);
                    int result = matchIndex(tabTitle, words);
                    if (result != -1) {
                        tabTitle = stripHtml(tabTitle);
                        tabbedPane.setTitleAt(i, wrapHighlight(result + "", tabTitle));
                        // The matching tab is made the selected one before toEntry is called on
                        // the pane.
                        tabbedPane.setSelectedIndex(i);
                        AppUtils u = new AppUtils();
                        Object entry = u.toEntry(tabbedPane);
                        addToGroup(desiredSlots, result, entry);
                    }
                }
                // Restored after the loop, so checking the titles leaves the visible tab as it
                // was.
                tabbedPane.setSelectedIndex(selectedIndex);
            } else {
                // Every other collected component, plain panels included, is matched by name and
                // then by label text.
                int matchIndex = matchComponentIndex(target, words);
                if (matchIndex == -1) {
                    continue;
                }
                // The index becomes the red prefix, so the number seen on a control is its entry's
                // position in kws.
                highlightLabel(target, matchIndex + "");
                AppUtils u = new AppUtils();
                Object entry = u.toEntry(target);
                addToGroup(desiredSlots, matchIndex, entry);
            }
        }
        try {
            ArrayList names = new ArrayList();
            // names is expected to line up index by index with the entries, so that each pruned
            // slot drops the label at the same index.
            names.addAll(kws.getLabels());

            // Walks backwards so that removing an index does not shift the ones still to be
            // checked; e.g. slots [A, null, B] with names [n0, n1, n2] become [A, B] and [n0, n2].
            for (int i = desiredSlots.size() - 1; i >= 0; i--) {
                if (desiredSlots.get(i) == null) {
                    desiredSlots.remove(i);
                    names.remove(i);
                }
            }

            AppUtils u = new AppUtils();
            // The page goes to a new temporary .html file, which is then opened through its file
            // URL.
            File file = u.CreateTempFile(".html");
            MyWriter writer = new MyWriter();
            writer.apply(file.toString(), HtmlTableBuilder.build("test", 900, 700, desiredSlots, names));

            String url = file.toURI().toURL().toString();
            // Any exception while building, writing or opening the page is swallowed, so the
            // highlights stay but no page appears and nothing is printed.
            AppUtils.browse(url);
        } catch (Exception ignored) {
        }
    }

    /**
     * A slot holds a single element after its first match and becomes an ArrayList from the
     * second; e.g. adding a, b and c to one slot gives a, then [a, b], then [a, b, c]. Readers of
     * a slot must handle both forms.
     */
    private void addToGroup(ArrayList list, int index, Object element) {
        Object slot = list.get(index);
        if (slot == null) {
            list.set(index, element);
        } else {
            if (slot instanceof ArrayList) {
                ArrayList arr = (ArrayList) list.get(index);
                arr.add(element);
                list.set(index, arr);
            } else {
                ArrayList arr = new ArrayList();
                arr.add(slot);
                arr.add(element);
                list.set(index, arr);
            }
        }
    }

    /**
     * Compares the toString of each item with the stored text and selects the first equal one;
     * with no match the current selection is kept.
     */
    private void selectComboItem(JComboBox tmp, String theItem) {
        try {
            for (int i = 0; i < tmp.getItemCount(); i++) {
                String item = tmp.getItemAt(i).toString();
                if (item.equals(theItem) == true) {
                    tmp.setSelectedIndex(i);
                    return;
                }
            }
        } catch (Exception ex) {
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            System.err.println(result.toString());
        }
    }

    /**
     * Consumes the flattened list from the front, looking up and applying one entry per pass; a
     * failure inside one control's branch is printed and the loop moves on.
     */
    private void restoreComponents(Container tabComponent) {
        try {
            ArrayList list = propertiesToList(properties);
            while (list.isEmpty() == false) {
                String currentLine = (String) list.get(0);
                String[] pieces = ((String) list.get(0)).split("\t");
                // The limit keeps tabs inside a value: spinner lines split into type, name, number
                // type and value, and all others into type, name and value. E.g.
                // "JTextArea\tnotes\ta\tb" gives ["JTextArea", "notes", "a\tb"], and
                // "JTextField\tcity\t" still gives an empty third piece, so an emptied field is
                // cleared on restore.
                pieces = currentLine.split("\t", currentLine.startsWith("JSpinner\t") ? 4 : 3);
                // A line without a tab gives one piece and no lookup happens, so foundComponent
                // stays null and the line is dropped.
                if (pieces.length > 1) {
                    list.set(0, pieces[1]);
                    findComponentByName(tabComponent, (String) list.get(0));
                }

                if (foundComponent != null) {
                    if (foundComponent instanceof JComboBox) {
                        try {
                            // pieces[2] is the text of the stored selected item.
                            selectComboItem((JComboBox) foundComponent, pieces[2]);
                        } catch (Exception allowedEx) {
                            final Writer result = new StringWriter();
                            final PrintWriter printWriter = new PrintWriter(result);
                            allowedEx.printStackTrace(printWriter);
                            System.err.println(result.toString());
                        }
                    } else if (foundComponent instanceof JSpinner) {
                        // The type tag written by storeComponents picks the parse; the check runs
                        // on the lowercased tag.
                        if (pieces[2].toLowerCase().contains("double")) {
                            try {
                                // pieces[3] holds the value because spinner lines carry the type
                                // at index 2; a value that the spinner's model rejects throws and
                                // is printed.
                                Double d = Double.parseDouble(pieces[3]);
                                ((JSpinner) foundComponent).setValue(d);
                            } catch (Exception ex) {
                                final Writer result = new StringWriter();
                                final PrintWriter printWriter = new PrintWriter(result);
                                ex.printStackTrace(printWriter);
                                System.err.println(result.toString());
                            }
                        } else if (pieces[2].toLowerCase().contains("float")) {
                            try {
                                Float d = Float.parseFloat(pieces[3]);
                                ((JSpinner) foundComponent).setValue(d);
                            } catch (Exception ex) {
                                final Writer result = new StringWriter();
                                final PrintWriter printWriter = new PrintWriter(result);
                                ex.printStackTrace(printWriter);
                                System.err.println(result.toString());
                            }
                        } else if (pieces[2].toLowerCase().contains("integer")) {
                            try {
                                Integer d = Integer.parseInt(pieces[3]);
                                ((JSpinner) foundComponent).setValue(d);
                            } catch (Exception ex) {
                                final Writer result = new StringWriter();
                                final PrintWriter printWriter = new PrintWriter(result);
                                ex.printStackTrace(printWriter);
                                System.err.println(result.toString());
                            }
                        }
                    } else if (foundComponent instanceof JCheckBox) {
                        try {
                            boolean selectValue = false;
                            // Only "true", in any case, selects; anything else, the empty string
                            // included, clears the box.
                            if (pieces[2].toLowerCase().equals("true")) {
                                selectValue = true;
                            }
                            ((JCheckBox) foundComponent).setSelected(selectValue);
                        } catch (Exception allowedEx) {
                            final Writer result = new StringWriter();
                            final PrintWriter printWriter = new PrintWriter(result);
                            allowedEx.printStackTrace(printWriter);
                            System.err.println(result.toString());
                        }
                    } else if (foundComponent instanceof JRadioButton) {
                        try {
                            boolean selectValue = false;
                            if (pieces[2].toLowerCase().equals("true")) {
                                selectValue = true;
                            }
                            ((JRadioButton) foundComponent).setSelected(selectValue);
                        } catch (Exception allowedEx) {
                            final Writer result = new StringWriter();
                            final PrintWriter printWriter = new PrintWriter(result);
                            allowedEx.printStackTrace(printWriter);
                            System.err.println(result.toString());
                        }
                    } else if (foundComponent instanceof JTextArea) {
                        try {
                            ((JTextArea) foundComponent).setText(pieces[2]);
                        } catch (Exception allowedEx) {
                            final Writer result = new StringWriter();
                            final PrintWriter printWriter = new PrintWriter(result);
                            allowedEx.printStackTrace(printWriter);
                            System.err.println(result.toString());
                        }
                    } else if (foundComponent instanceof JTextField) {
                        try {
                            ((JTextField) foundComponent).setText(pieces[2]);
                        } catch (Exception allowedEx) {
                            final Writer result = new StringWriter();
                            final PrintWriter printWriter = new PrintWriter(result);
                            allowedEx.printStackTrace(printWriter);
                            System.err.println(result.toString());
                        }
                    } else if (foundComponent instanceof JtextFieldDND) {
                        try {
                            ((JtextFieldDND) foundComponent).setText(pieces[2]);
                        } catch (Exception allowedEx) {
                            final Writer result = new StringWriter();
                            final PrintWriter printWriter = new PrintWriter(result);
                            allowedEx.printStackTrace(printWriter);
                            System.err.println(result.toString());
                        }
                    } else if (foundComponent instanceof PaintedButton) {
                        try {
                            // The mask keeps the low 24 bits; e.g. a parsed -16776961, which is
                            // 0xFF0000FF, becomes 255.
                            int color = AppUtils.String2Int(pieces[2]);
                            ((PaintedButton) foundComponent).setColor(color & 0xFFFFFF);
                        } catch (Exception ex) {
                            final Writer result = new StringWriter();
                            final PrintWriter printWriter = new PrintWriter(result);
                            ex.printStackTrace(printWriter);
                            System.err.println(result.toString());
                        }
                    }
                    // Cleared after each applied entry so that the next key starts with no match.
                    foundComponent = null;

                }
                // The head is removed whether or not a control was found, so the loop always
                // advances to the next entry.
                list.remove(0);
            }
        } catch (Exception ex) {
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            System.err.println(result.toString());
        }
    }
    /**
     * Makes componentResized act only on the first resize event this instance receives.
     */
    private boolean initialResize = true;

    /**
     * On the first resize only, the keyword text from AppUtils.readKeywordInput is highlighted;
     * the local keywords shadows the field, which is left unchanged. A null or empty result does
     * nothing, since highlightText returns early.
     */
    @Override
    public void componentResized(ComponentEvent e) {
        if (initialResize) {
            initialResize = false;
            String keywords = AppUtils.readKeywordInput();
            highlightText(keywords);
        }
    }

    /**
     * The remaining listener methods exist only to satisfy ComponentListener.
     */
    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }
}

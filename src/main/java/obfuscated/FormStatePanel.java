/*
 * Saves and restores the values of named Swing controls through one Properties map stored as XML,
 * and marks controls whose name or label contains a keyword. Saving runs collectValues, which
 * fills settings with keys made of control type and name, then savePreferences or storeToFile,
 * which writes the map to a .txt file, by default under TAPrefs in the application folder. Loading
 * reads that XML into the same settings. restoreValues then looks each name up with findComponent,
 * which reports through the shared matchedComponent field, and sets the found control from the
 * stored text. The keyword side flattens the tree once into components, prefixes matching labels
 * and tab titles with a red number and opens ImageJ snapshots.
 */
package obfuscated;

import Commons.PaintedButton;

import Dialogs.JtextFieldDND;

import ij.ImagePlus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FormStatePanel extends JPanel {
  /**
   * Filled by listComponents on its first call and not refilled there, so controls added to the
   * panel afterwards are not listed.
   */
  private ArrayList<Component> components = new ArrayList<Component>();
  /**
   * setKeywords stores the caller's list itself, so later changes to that list reach
   * applyKeywords.
   */
  private ArrayList<String> keywords = new ArrayList<String>();

  public ArrayList<String> getKeywords(){
    return keywords;
  }

  public static boolean isMarkUnnamed() {
    return markUnnamed;
  }

  public static void setMarkUnnamed(boolean markUnnamed) {
    FormStatePanel.markUnnamed = markUnnamed;
  }

  /**
   * Static, so one switch serves every panel; while true, findComponent paints each storable
   * control it passes whose name is null, blank or contains a dot with a red background and blue
   * text.
   */
  private static boolean markUnnamed = false;
  public void setKeywords(ArrayList<String> keywords){
    this.keywords = keywords;
  }
  Object[] args;
  public void setArgs(Object... args) {
    this.args = args;
  }

  /**
   * Result slot of findComponent, with null meaning nothing matched; findComponent never clears
   * it, so callers set it to null before the next search.
   */
  Object matchedComponent = null;
  /**
   * Walks the tree depth-first and puts one entry per named control into settings. Entries are
   * only added or overwritten, never removed; a text field that is now empty is saved empty. An
   * unnamed control, or an empty combo box, falls through to the Container branch, and its children
   * are searched instead.
   */
  public void collectValues(Container con) {
    for (int i = 0; i < con.getComponentCount(); ++i) {
      Component c = con.getComponent(i);
      // The number type comes from the runtime class of the value: Integer gives Integer, Float
      // gives Float, and any other class is labelled Double. A spinner named gain holding 5
      // becomes the key JSpinner, tab, gain, tab, Integer with the value 5.
      if (c instanceof JSpinner && c.getName()!=null&&!c.getName().equals("")) {
          String type = "Double";
          if (((JSpinner) c).getValue() instanceof Integer) {
            type = "Integer";
          } else if (((JSpinner) c).getValue() instanceof Float) {
            type = "Float";
          }
          settings.put("JSpinner\t" + c.getName() + "\t" + type,
              ((JSpinner) c).getValue() + "");

      } else if (c instanceof JCheckBox && c.getName()!=null&&!c.getName().equals("")) {
        settings.put("JCheckBox\t" + c.getName(),
            ((JCheckBox) c).isSelected() + "");
      } else if (c instanceof JRadioButton && c.getName()!=null&&!c.getName().equals("")) {
        settings.put("JRadioButton\t" + c.getName(),
            ((JRadioButton) c).isSelected() + "");
      } else if (c instanceof JComboBox && c.getName()!=null&&!c.getName().equals("")&&((JComboBox) c).getSelectedItem()!=null&&!((JComboBox) c).getSelectedItem().equals("")) {
        settings.put("JComboBox\t" + c.getName(),
            ((JComboBox) c).getSelectedItem() + "");
      } else if (c instanceof JTextArea && c.getName()!=null&&!c.getName().equals("")&&((JTextArea) c).getText()!=null) {
        settings.put("JTextArea\t" + c.getName(),
            ((JTextArea) c).getText() + "");
      } else if (c instanceof JTextField && c.getName()!=null&&!c.getName().equals("")&&((JTextField) c).getText()!=null) {
        settings.put("JTextField\t" + c.getName(),
            ((JTextField) c).getText() + "");
      } else if (c instanceof JtextFieldDND && c.getName()!=null&&!c.getName().equals("")&&((JtextFieldDND) c).getText()!=null&&!((JtextFieldDND) c).getText().equals("")) {
        settings.put("JtextFieldDND\t" + c.getName(),
            ((JtextFieldDND) c).getText() + "");
      } else if (c instanceof PaintedButton && c.getName()!=null&&!c.getName().equals("")) {
        // Saved as the string form of getColor(); restoreValues reads it back with
        // GuiTools.String2Int.
        settings.put("PaintedButton\t" + c.getName(),
            ((PaintedButton) c).getColor() + "");
      } else if (c instanceof Container) {
        collectValues((Container) c);
      }
    }
  }

  /**
   * Shared by collectValues, storeToFile, loadPreferences and restoreValues. Entries accumulate
   * across calls, so a save after a load also writes loaded entries for controls the last
   * collectValues did not visit.
   */
  Properties settings = new Properties();

  public void savePreferencesById(long id) {

    savePreferences(id + "");
  }

  public void savePreferences(String path) {
    // The argument is a bare name, not a path: main becomes TAPrefs/main.txt inside the
    // application folder, and storeToFile creates the folders.
    String fullPath = GuiTools.getApplicationFolder(this.getClass()) + "/TAPrefs/" +
        path + ".txt";
    storeToFile(fullPath);

  }

  public void storeToFile(String path) {
    FileOutputStream fos = null;
    try {
      new File(new File(path).getParent()).mkdirs();
      fos = new FileOutputStream(path);
      // A raw tab in an XML attribute reads back as a space, so tabs in keys are escaped.
      java.io.ByteArrayOutputStream xml = new java.io.ByteArrayOutputStream();
      // storeToXML without an encoding writes UTF-8, which is why the buffer is decoded and
      // re-encoded as UTF-8 around the tab replacement; the XML comment carries the current date.
      settings.storeToXML(xml, "last update " + (new Date()).toString());
      fos.write(xml.toString("UTF-8").replace("\t", "&#9;").getBytes("UTF-8"));
    } catch (Exception ex) {
      StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
      System.err.println(errors.toString());
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (Exception ex) {
          StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
          System.err.println(errors.toString());
        }

      }
    }
  }

  public Object[] asArray(Object... items) {
    return items;
  }

  /**
   * Uses the same decimal naming as savePreferencesById, but loadPreferences first tries the id as
   * a plain file path, so a file named 42 in the working directory would be read instead of
   * TAPrefs/42.txt.
   */
  public void loadPreferencesById(long id, Container con) {
    loadPreferences(id + "", con);
  }

  public void loadPreferences(String path, Container con) {
    FileInputStream fis = null;
    try {

      // The argument is tried first as a real file path and only then as a name under TAPrefs;
      // when neither exists, the method returns with settings and all controls untouched.
      if (!new File(path).exists()) {
        String fullPath = GuiTools.getApplicationFolder(this.getClass()) +
            "/TAPrefs/" + path + ".txt";
        if (!new File(fullPath).exists()) {
          return;
        }
        fis = new FileInputStream(fullPath);
      } else {
        fis = new FileInputStream(path);
      }
      // loadFromXML adds to settings without clearing it, so keys read here replace equal keys and
      // older entries stay; restoreValues then applies all of them.
      settings.loadFromXML(fis);
      restoreValues(con);
      matchedComponent = null;
    } catch (Exception ex) {
      StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
      System.err.println(errors.toString());
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception ex) {
          StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
          System.err.println(errors.toString());
        }
      }
    }

  }

  /**
   * Collecting must come before saving, or the file gets whatever settings held from earlier
   * calls.
   */
  public void saveAll(Container con, long id) {
    collectValues(con);
    savePreferencesById(id);
  }

  /**
   * Each entry becomes its key, a tab and its value, so the key JCheckBox, tab, useGpu with the
   * value true gives three tab-separated fields. The order follows the Set from
   * stringPropertyNames, which has no fixed order; on failure, the lines built so far are
   * returned.
   */
  private ArrayList<String> toLines(Properties properties) {
    ArrayList ret = new ArrayList();
    try {
      ArrayList list = new ArrayList(properties.stringPropertyNames());
      for (int i = 0; i < list.size(); i++) {
        String id = (String) list.get(i);
        ret.add(id + "\t" + properties.getProperty(id));
      }
    } catch (Exception ex) {
      StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
      System.err.println(errors.toString());
    }
    return ret;
  }

  /**
   * Accepts the same control types that collectValues saves; findComponent uses it to choose which
   * controls markUnnamed may paint.
   */
  public boolean isStorable(Object c) {
    if (c instanceof JSpinner) {
      return true;
    } else if (c instanceof JCheckBox) {
      return true;
    } else if (c instanceof JRadioButton) {
      return true;
    } else if (c instanceof JComboBox) {
      return true;
    } else if (c instanceof JTextArea) {
      return true;
    } else if (c instanceof JTextField) {
      return true;
    } else if (c instanceof JtextFieldDND) {
      return true;
    } else if (c instanceof PaintedButton) {
      return true;
    }
    return false;
  }

  // Stores the first storable component with the given name in matchedComponent
  private void findComponent(Container con, String name) {
    // Each non-matching component that is a Container is searched, so the text field inside a
    // spinner editor can be found by its own name. A return only leaves the current level, and the
    // caller's loop goes on with the next sibling.
    for (int i = 0; i < con.getComponentCount(); ++i) {

      Component c = con.getComponent(i);
      if (markUnnamed) {
        if (isStorable(c)) {
          String compName = c.getName();
          if (compName == null || compName.trim().equals("") || compName.contains(
              ".")) {
            c.setBackground(Color.RED);
            c.setForeground(Color.BLUE);
          }

        }

      }
      if (c instanceof JSpinner && c.getName()!=null&&c.getName().equals(name)) {
          matchedComponent = c;
          return;
      }
      if (c instanceof JCheckBox && c.getName()!=null&&c.getName().equals(name)) {
          matchedComponent = c;
          return;
      }
      if (c instanceof JRadioButton && c.getName()!=null&&c.getName().equals(name)) {
          matchedComponent = c;
          return;
      }
      if (c instanceof JComboBox && c.getName()!=null&&c.getName().equals(name)) {
          matchedComponent = c;
          return;
      }
      if (c instanceof JTextArea && c.getName()!=null&&c.getName().equals(name)) {
          matchedComponent = c;
          return;
      }
      if (c instanceof JTextField && c.getName()!=null&&c.getName().equals(name)) {
          matchedComponent = c;
          return;
      }
      if (c instanceof JtextFieldDND && c.getName()!=null&&c.getName().equals(name)) {
          matchedComponent = c;
          return;
      }
      if (c instanceof PaintedButton && c.getName()!=null&&c.getName().equals(name)) {
          matchedComponent = c;
          return;
      }
      if (c instanceof Container) {
        findComponent((Container) c, name);
      }
    }
  }

  public ArrayList<Component> listComponents() {
    if (components.isEmpty()) {
      collectComponents(this);
    }
    return components;
  }

  public void collectComponents(Container con) {
    for (int i = 0; i < con.getComponentCount(); ++i) {
      Component c = con.getComponent(i);
      // Listed control types are added without looking inside them, and every other component is
      // added and then walked, so panels and tabbed panes appear before their contents. Nothing is
      // cleared, so a second call appends duplicates.
      if (c instanceof JButton || c instanceof JLabel ||
          c instanceof JComboBox ||
          c instanceof JTextField || c instanceof JTextArea ||
          c instanceof JtextFieldDND ||
          c instanceof JRadioButton || c instanceof JCheckBox ||
          c instanceof JSpinner || c instanceof PaintedButton) {
        components.add(c);
      } else {
        components.add(c);
        collectComponents((Container) c);
      }
    }
  }

  /**
   * Case-insensitive substring test that returns the index of the first keyword, in list order,
   * found in the text. For the keywords size and max, the text MaxSize gives 0 because size comes
   * first; null text or no keywords give -1.
   */
  private int indexOfKeyword(String searchString, ArrayList<String> keywords) {
    if (searchString == null) {
      return -1;
    }
    if (keywords == null || keywords.isEmpty()) {
      return -1;
    }
    for (int i = 0; i < keywords.size(); i++) {
      String keyword = keywords.get(i).toLowerCase();
      if (searchString.toLowerCase().contains(keyword)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The four types are separate classes, so at most one branch applies; any other component, such
   * as a text field, gives null.
   */
  private String getLabelText(Object component) {
    String text = null;
    if (component instanceof JButton) {
      text = ((JButton) component).getText();
    }
    if (component instanceof JLabel) {
      text = ((JLabel) component).getText();
    }
    if (component instanceof JCheckBox) {
      text = ((JCheckBox) component).getText();
    }
    if (component instanceof JRadioButton) {
      text = ((JRadioButton) component).getText();
    }
    return text;
  }

  /**
   * The component name is tested before its label text, so a name match wins even if the label
   * contains an earlier keyword.
   */
  private int indexOfKeywordFor(Object component, ArrayList<String> keywords) {
    if (component instanceof JComponent) {
      int result = indexOfKeyword(((JComponent) component).getName(), keywords);
      if (result != -1) {
        return result;
      }
    }
    return indexOfKeyword(getLabelText(component), keywords);
  }

  /**
   * Removes every html opening tag in any letter case and keeps all other markup, so a label
   * already marked as a red 2 keeps its font part; null becomes an empty string.
   */
  private String stripHtml(String text) {
    if (text == null) {
      return "";
    }
    if (text.trim().toLowerCase().
        matches(".*[<][Hh][Tt][Mm][Ll][>].*")) {
      String regex = "[<][Hh][Tt][Mm][Ll][>]";
      text = text.replaceAll(regex, "");
    }
    return text;
  }

  private String formatMarked(String marker, String text) {
    return "<html><font color='red'>" + marker + "</font>" + " " + text;

  }

  /**
   * The html tag is stripped from the current text before wrapping, so the result starts with a
   * single html tag.
   */
  private void setMarkedText(Object component, String marker) {
    String text = getLabelText(component);
    text = stripHtml(text);
    if (component instanceof JButton) {
      ((JButton) component).setText(formatMarked(marker, text));
    }
    if (component instanceof JLabel) {
      ((JLabel) component).setText(formatMarked(marker, text));
    }
    if (component instanceof JCheckBox) {
      ((JCheckBox) component).setText(formatMarked(marker, text));
    }
    if (component instanceof JRadioButton) {
      ((JRadioButton) component).setText(formatMarked(marker, text));
    }
  }

  public void applyKeywords(){
    highlightMatches(keywords);
  }

  /**
   * Tab titles are marked with the zero-based keyword index and other controls with the index plus
   * one, so the first keyword shows as 0 on a tab and 1 on a label. Each marked control, and
   * finally the whole panel, opens in its own ImageJ window.
   */
  public void highlightMatches(ArrayList<String> keywords) {
    if (keywords == null || keywords.isEmpty()) {
      return;
    }
    ArrayList<Component> components = listComponents();
    for (Object component : components) {
      if (component instanceof JTabbedPane) {
        JTabbedPane pane = (JTabbedPane) component;
        for (int j = 0; j < pane.getTabCount(); j++) {
          String tabText=pane.getTitleAt(j);
          int keywordIndex = indexOfKeyword(tabText, keywords);
          if (keywordIndex != -1) {
            tabText = stripHtml(tabText);
            pane.
                setTitleAt(j, formatMarked(keywordIndex+"",tabText));

          }
        }

      } else {
        int keywordIndex = indexOfKeywordFor(component, keywords);
        if (keywordIndex != -1) {
          setMarkedText(component, (keywordIndex +1)+ "");
      new ImagePlus(null, new GuiTools().snapshot(component)).show();
        }
      }

    }
    new ImagePlus(null, new GuiTools().snapshot(this)).show();
  }


  /**
   * Selects the first item whose toString equals the saved text; if no item is equal, the
   * selection stays as it was.
   */
  private void selectItem(JComboBox comB, String name) {
    try {
      for (int i = 0; i < comB.getItemCount(); i++) {
        String id = comB.getItemAt(i).toString();
        if (id.equals(name)) {
          comB.setSelectedIndex(i);
          return;
        }
      }
    } catch (Exception ex) {
      StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
      System.err.println(errors.toString());
    }
  }

  private void restoreValues(Container con) {
    try {
      ArrayList<String> lines = toLines(settings);
      // Works on a fresh list of lines, taking the first element each round and removing it at the
      // end until none remain.
      while (!lines.isEmpty()) {
        String originalStr = lines.get(0);
        // splits keeps all fields: [1] is the name and [2] the value, tabs and all. For spinners,
        // [2] is the number type and [3] the value.
        String[] splits = lines.get(0).split("\t", originalStr.startsWith("JSpinner\t") ? 4 : 3);
        // Split without a limit only to read the name, after splits was taken, so overwriting the
        // line does not change splits. JSpinner, gain, Integer, 5 splits into four fields, while
        // JTextField, path, a, b with limit 3 keeps a and b as one value; a line without a tab
        // finds no control.
        String[] lineSplits = lines.get(0).split("\t");
        if (lineSplits.length > 1) {
          lines.set(0, lineSplits[1]);
          findComponent(con, lines.get(0));
        }

        // The class of the found control decides how the value is read, not the type word in the
        // key, so a saved value is applied to whatever same-named control is found.
        if (matchedComponent != null) {
          if (matchedComponent instanceof JComboBox) {
            try {
              selectItem( (JComboBox)matchedComponent, splits[2]);
            } catch (Exception ex) {
              StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
              System.err.println(errors.toString());
            }

          } else if (matchedComponent instanceof JSpinner) {
            // The number type is read from its field of the line, tested as double, then float,
            // then integer.
            if (splits[2].toLowerCase().contains("double")) {
              try {
                Double val = Double.parseDouble(splits[3]);
                ( (JSpinner) matchedComponent).setValue(val);
              } catch (Exception ex) {
                StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
                System.err.println(errors.toString());
              }

            } else if (splits[2].toLowerCase().contains("float")) {
              try {
                Float val = Float.parseFloat(splits[3]);
                ( (JSpinner) matchedComponent).setValue(val);
              } catch (Exception ex) {
                StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
                System.err.println(errors.toString());
              }

            }else if (splits[2].toLowerCase().contains("integer")) {
              try {
                Integer val = Integer.parseInt(splits[3]);
                ( (JSpinner) matchedComponent).setValue(val);
              } catch (Exception ex) {
                StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
                System.err.println(errors.toString());
              }

            }
          } else if (matchedComponent instanceof JCheckBox) {
            try {
              boolean val = false;
              // Only true, in any letter case, selects; any other text, such as yes, clears the
              // box.
              if (splits[2].toLowerCase().equals("true")) {
                val = true;
              }
              ( (JCheckBox) matchedComponent).setSelected(val);
            } catch (Exception ex) {
              StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
              System.err.println(errors.toString());
            }
          } else if (matchedComponent instanceof JRadioButton) {
            try {
              boolean val = false;
              if (splits[2].toLowerCase().equals("true")) {
                val = true;
              }
              ( (JRadioButton) matchedComponent).setSelected(val);
            } catch (Exception ex) {
              StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
              System.err.println(errors.toString());
            }
          } else if (matchedComponent instanceof JTextArea) {
            try {
              ( (JTextArea) matchedComponent).setText(splits[2]);
            } catch (Exception ex) {
              StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
              System.err.println(errors.toString());
            }
          } else if (matchedComponent instanceof JTextField) {
            try {
              ( (JTextField) matchedComponent).setText(splits[2]);
              // The text field of an unnamed spinner: its value follows the restored text.
              if (matchedComponent instanceof JFormattedTextField) {
                ( (JFormattedTextField) matchedComponent).commitEdit();
              }
            } catch (Exception ex) {
              StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
              System.err.println(errors.toString());
            }
          } else if (matchedComponent instanceof JtextFieldDND) {
            try {
              ( (JtextFieldDND) matchedComponent).setText(splits[2]);
            } catch (Exception ex) {
              StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
              System.err.println(errors.toString());
            }
          } else if (matchedComponent instanceof PaintedButton) {
            // The mask keeps the low 24 RGB bits and drops the top byte, so 0xFF336699 becomes
            // 0x336699.
            try {
              ( (PaintedButton) matchedComponent).
                  setColor(GuiTools.
                                                String2Int(splits[2]) &
                                            0x00FFFFFF);
            } catch (Exception ex) {
              StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
              System.err.println(errors.toString());
            }
          }
          // Reset so that a later line whose name matches nothing does not reuse this control.
          matchedComponent = null;
        }

        lines.remove(0);
      }
    } catch (Exception ex) {
      StringWriter errors = new StringWriter();
    ex.printStackTrace(new PrintWriter(errors));
      System.err.println(errors.toString());
    }
  }

}

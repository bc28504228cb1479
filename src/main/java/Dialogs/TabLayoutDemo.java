/*
 * Builds a panel of buttons, labels, a check box, a radio button and a two-tab pane arranged with
 * GroupLayout, for trying out layouts and highlighting. The constructor only creates and lays out
 * the components, and no listener is attached to any of them. main fills a list of text fragments,
 * passes it to the inherited highlightMatches and shows the panel in an OK/Cancel dialog, doing
 * nothing with the choice.
 */
package Dialogs;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

/**
 * Class used to debug and test layouts.
 */
public class TabLayoutDemo extends obfuscated.FormStatePanel {
    public TabLayoutDemo() {
        initComponents();
    }
    
    // This method is called from within the constructor to initialize the form.
    private void initComponents() {
        button1 = new JButton();
        button2 = new JButton();
        button3 = new JButton();
        htmlButton = new JButton();
        label1 = new JLabel();
        favouriteLabel = new JLabel();
        checkBox = new JCheckBox();
        radioButton = new JRadioButton();
        tabbedPane = new JTabbedPane();
        tab1Panel = new JPanel();
        tab2Panel = new JPanel();
        crapButton = new JButton();
        button1.setText("jButton1");
        button2.setText("jButton2");
        button3.setText("jButton3");
        // The component name is separate from the visible text; main's fragment "magic" appears
        // only in this name.
        button3.setName("magic_button_name");
        // Swing renders text that starts with <html> as HTML, so the button shows test.
        htmlButton.setText("<html>test");
        label1.setText("jLabel1");
        favouriteLabel.setText("my favourite label");
        checkBox.setText("jCheckBox1");
        radioButton.setText("jRadio1");
        // The first tab holds no components; its gaps give it a preferred size of 150 by 63 that
        // can grow.
        GroupLayout tab1PanelLayout = new GroupLayout(tab1Panel);
        tab1Panel.setLayout(tab1PanelLayout);
        tab1PanelLayout.setHorizontalGroup(
            tab1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 150, Short.MAX_VALUE)
        );
        tab1PanelLayout.setVerticalGroup(
            tab1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 63, Short.MAX_VALUE)
        );
        tabbedPane.addTab("title 1", tab1Panel);
        crapButton.setText("crap");
        GroupLayout tab2PanelLayout = new GroupLayout(tab2Panel);
        tab2Panel.setLayout(tab2PanelLayout);
        // In the second tab the crap button is pushed to the trailing edge, with a growable gap of
        // at least 78 on its left and a fixed 29 on its right.
        tab2PanelLayout.setHorizontalGroup(
            tab2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, tab2PanelLayout.createSequentialGroup()
                    .addContainerGap(78, Short.MAX_VALUE)
                    .addComponent(crapButton)
                    .addGap(29, 29, 29))
        );
        // Vertically it sits at the bottom, after a growable gap of preferred 22 and before a
        // default container gap.
        tab2PanelLayout.setVerticalGroup(
            tab2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, tab2PanelLayout.createSequentialGroup()
                    .addContainerGap(22, Short.MAX_VALUE)
                    .addComponent(crapButton)
                    .addContainerGap())
        );
        tabbedPane.addTab("title 2", tab2Panel);
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, two sequences share the width. The first places label1 (after a container
        // gap) and button3 in a left column. Next to it sit either button1, radioButton and
        // htmlButton starting 18 further right with 62 after htmlButton, or the tabbed pane, fixed
        // at 158 wide with 70 after it and a gap of preferred 96 before it. The second sequence
        // starts 77 from the left, with checkBox and button2 on one line and favouriteLabel below
        // them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(label1))
                        .addComponent(button3))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(button1)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                    .addGap(0, 0, Short.MAX_VALUE)
                                    .addComponent(radioButton)
                                    .addGap(32, 32, 32)))
                            .addComponent(htmlButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(62, 62, 62))
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 96, Short.MAX_VALUE)
                            .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                            .addGap(70, 70, 70))))
                .addGroup(layout.createSequentialGroup()
                    .addGap(77, 77, 77)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(checkBox)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button2))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(favouriteLabel)
                            .addContainerGap()))
            )
        );
        // Vertically, radioButton sits above button1 and label1, which share a baseline 17 lower,
        // while htmlButton starts 28 from the top. The check box row follows 12 lower, then
        // favouriteLabel after 7, then a gap of preferred 16 that takes any extra height. At the
        // bottom, button3 ends 84 above the edge and the tabbed pane, fixed at 100 high, ends 39
        // above it, so button3's bottom sits 45 pixels higher.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(radioButton)
                            .addGap(17, 17, 17)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(button1)
                                .addComponent(label1)))
                        .addGroup(layout.createSequentialGroup()
                            .addGap(28, 28, 28)
                            .addComponent(htmlButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGap(12, 12, 12)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(checkBox)
                        .addComponent(button2))
                    .addGap(7, 7, 7)
                    .addComponent(favouriteLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(button3)
                            .addGap(84, 84, 84))
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addGap(39, 39, 39)))
            )
        );
    }
    
    
    // Variables declaration
    private javax.swing.JButton button1;
    private javax.swing.JButton button2;
    private javax.swing.JButton button3;
    private javax.swing.JButton crapButton;
    private javax.swing.JCheckBox checkBox;
    private javax.swing.JLabel favouriteLabel;
    private javax.swing.JButton htmlButton;
    private javax.swing.JLabel label1;
    private javax.swing.JRadioButton radioButton;
    private javax.swing.JPanel tab1Panel;
    private javax.swing.JPanel tab2Panel;
    private javax.swing.JTabbedPane tabbedPane;
    // End of variables declaration
    
    public static void main(String[] args) {
        // Fragments to highlight. "test", "ton1", "ton2", "dio1", "box1", "bel1", "avour" and
        // "crap" occur in visible texts, "magic" occurs in button3's name and "tle 1" in the first
        // tab title, while "8" occurs in none of these.
        java.util.ArrayList<String> matches = new java.util.ArrayList<String>();
        matches.add("test");
        matches.add("ton1");
        matches.add("ton2");
        matches.add("8");
        matches.add("magic");
        matches.add("dio1");
        matches.add("box1");
        matches.add("bel1");
        matches.add("tle 1");
        matches.add("avour");
        matches.add("crap");
        final TabLayoutDemo content = new TabLayoutDemo();
        // Runs on the fully built panel, before it is shown in the dialog.
        content.highlightMatches(matches);
        final int userChoice = JOptionPane.showOptionDialog(obfuscated.CommonUtils.getGUIComponent(),
                new Object[]{content},
                "Quick test",
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null, null, null);
        if (userChoice == JOptionPane.OK_OPTION) {
        }
    }
}

/*
 * Builds the main window and handles its commands: a list of image paths on the left, and tabs for
 * tools, viewer, results table, ROIs, clones and macros. Buttons, menu items and spinners get
 * listener objects built with this frame, and the handler methods here share shownPath and the
 * static imgList and IP. showImage calls saveMask, which writes IP.getBinaryMask() to the shown
 * image's handCorrection.tif, before it loads the next image and that image's own saved file.
 * runTool is the single entry for tool commands, reached from buttons, background threads and
 * macro playback, and it appends each known command to the macro text while recording.
 */
package GUIs;

import Commons.Loader;
import Commons.MyBufferedImage;
import Commons.PaintedButton;
import Dialogs.FillHolesDialog;
import Dialogs.ImageMaskPanel;
import Dialogs.RoiMergeDialog;
import Dialogs.SearchPanel;
import Dialogs.SkipPanel;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.Roi;
import ij.gui.ShapeRoi;
import ij.io.RoiDecoder;
import ij.io.RoiEncoder;
import ij.plugin.filter.ThresholdToSelection;
import ij.plugin.frame.RoiManager;
import ij.process.ImageProcessor;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ProgressMonitor;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import obfuscated.AppUtils;
import obfuscated.BondSearcher;
import obfuscated.CellPolygonBuilder;
import obfuscated.CommonUtils;
import obfuscated.DataExporter;
import obfuscated.FormStatePanel;
import obfuscated.GeneralUtils;
import obfuscated.HandCorrectionTask;
import obfuscated.HoleFiller;
import obfuscated.ImageSaver;
import obfuscated.ImageUtils;
import obfuscated.PointMatchTask;

/**
 * The main window: the image list, the tools that process its images, the mask viewer and the
 * results table.
 */
public class TissueAnalyzer extends JFrame {

	/** Also the id under which the tool parameters are saved. */
	public static final long serialVersionUID = 5207354160719866213L;

	/** Tool commands: the action command of each tool button, and one line of a macro. */
	static final String FILL_HOLES = "Fill holes", HAND_CORRECTION = "Hand correction",
			ROIS_FROM_MASK = "ROIs from mask", SKIP_IMAGES = "Skip images", POLYGONS = "Polygons",
			MATCH_POINTS = "Match points";

	/**
	 * run compares its command with these two strings, and the same strings are given to
	 * AboutAction and WatershedLineAction, so one value serves both sides.
	 */
	String About = "About";
	String two_clicks_watershed_line = "Two clicks watershed line";

	/** The paths of the images. */
	static ImageList imgList = new ImageList();
	/** The viewer. */
	static ColorPickerListener IP;
	/** True while an image is being put in the viewer. */
	boolean view_running = false;
	/**
	 * Starts as a single space so the label keeps one line of height before any text is set.
	 */
	JLabel pixel_infos_label = new JLabel(" ");
	JTabbedPane tabbed_pane = new JTabbedPane();
	/** Progress of the running task. */
	ProgressMonitor pr;
	/** The cell or bond id searched for. */
	int id;

	/** The image shown in the viewer. */
	String shownPath;
	/** Base of the next watershed line, null before the first click. */
	Point lineBase;
	/** Whether the tools process the whole list rather than the selection. */
	boolean processAll = false;
	/** Colour channel read by hand correction and point matching. */
	int channel = 0;
	/** Show tracks mode: cells, or bonds. */
	boolean cellMode = true;
	/**
	 * While true, runTool appends each known command it runs to macroArea;
	 * record_macroActionPerformed sets it and stop_recordingActionPerformed clears it.
	 */
	boolean recording = false;
	/** Gives the viewer back after an image was put in it. */
	final java.util.Timer viewTimer = new java.util.Timer(true);
	/**
	 * The file last chosen by Save as or Reload; once it is set, Reload reads it again without
	 * asking.
	 */
	File macroFile;

	FormStatePanel toolsPanel = new FormStatePanel();
	/**
	 * Its index, 0 for red, 1 for green and 2 for blue, is what comboActionPerformed copies into
	 * channel.
	 */
	JComboBox<String> channelCombo = new JComboBox<>(new String[] { "red", "green", "blue" });
	JSpinner maxContraction = spinner("maxContraction", new SpinnerNumberModel(0.35, 0.0, 1.0, 0.05));
	JSpinner gap = spinner("gap", new SpinnerNumberModel(3, 0, 100, 1));
	JSpinner contractionRatios = spinner("contractionRatios", new SpinnerNumberModel(3, 1, 100, 1));
	JSpinner contractionStep = spinner("contractionStep", new SpinnerNumberModel(0.05, 0.0, 1.0, 0.01));
	JSpinner strokeSize = new JSpinner(new SpinnerNumberModel(3, 1, 100, 1));
	JSlider transparency = new JSlider(0, 100, 75);
	JLabel red = new JLabel("R"), green = new JLabel("G"), blue = new JLabel("B");
	JScrollPane viewerScroll;
	JCheckBox asBatch = new JCheckBox("several images as one batch");
	JRadioButton allImages = new JRadioButton("all images"), cells = new JRadioButton("cells", true);
	DefaultTableModel tableModel = new DefaultTableModel();
	JTextField tableName = new JTextField("imported_table", 12);
	/**
	 * Values 0 to 999; the chosen number names the ROI file that ROInbChanged loads.
	 */
	JSpinner roiNb = new JSpinner(new SpinnerNumberModel(100, 0, 999, 1));
	JSpinner cloneNb = new JSpinner(new SpinnerNumberModel(1, 0, 999, 1));
	JTextArea macroArea = new JTextArea(12, 40);

	public TissueAnalyzer() {
		super("Cell tissue segmentation");
		// IP is a static field, so constructing a second window replaces it for the handlers of
		// both windows.
		IP = new ColorPickerListener(this);
		IP.setMouseEnabled(true);
		PaintedButton colour1 = new PaintedButton(), colour2 = new PaintedButton();
		IP.setColorButtons(colour1, colour2);

		JMenuBar menuBar = new JMenuBar();
		JMenu file = new JMenu("File"), edit = new JMenu("Edit"), help = new JMenu("Help");
		file.add(new JMenuItem(new LoadButtonAction(this, "Load images...")));
		file.add(new JMenuItem(new CloseAction(this, "Close")));
		JMenuItem watershed = new JMenuItem(new WatershedLineAction(this, two_clicks_watershed_line));
		watershed.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_DOWN_MASK));
		edit.add(watershed);
		JMenuItem base = new JMenuItem("Base of line");
		base.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK));
		base.addActionListener(new BaseOfLineListener(this));
		edit.add(base);
		help.add(new JMenuItem(new AboutAction(this, About)));
		menuBar.add(file);
		menuBar.add(edit);
		menuBar.add(help);
		setJMenuBar(menuBar);

		// The image list and what applies to it
		JPanel listButtons = new JPanel(new GridLayout(0, 1));
		listButtons.add(new JButton(new LoadButtonAction(this, "Load images...")));
		listButtons.add(button("Copy list", new CopyListListener(this)));
		listButtons.add(button("Paste list", new PasteListListener(this)));
		listButtons.add(button("Search...", new SearchCellsOrBondsListener(this)));
		asBatch.addActionListener(new MultipleAsSingleListener(this));
		listButtons.add(asBatch);
		JRadioButton selectedImages = new JRadioButton("selected images", true);
		// Only one button of a ButtonGroup can be on; PA_processing_mode reads allImages to set
		// processAll.
		group(selectedImages, allImages);
		selectedImages.addActionListener(new PaProcessingModeListener(this));
		allImages.addActionListener(new PaProcessingModeListener2(this));
		listButtons.add(selectedImages);
		listButtons.add(allImages);
		// Single selection is the default; the asBatch box switches to multiple interval selection
		// through multipleAsSingle.
		imgList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Events fired while the selection is still moving are skipped, and so is the null value
		// of an emptied selection. Every settled selection loads its image through showImage,
		// whatever tab is shown.
		imgList.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && imgList.getSelectedValue() != null)
				showImage(imgList.getSelectedValue());
		});
		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add(new JScrollPane(imgList), BorderLayout.CENTER);
		listPanel.add(listButtons, BorderLayout.SOUTH);

		// Tools
		toolsPanel.setLayout(new GridLayout(0, 2));
		channelCombo.setName("channel");
		channelCombo.addActionListener(new ComboBoxListener(this));
		toolsPanel.add(new JLabel("Channel"));
		toolsPanel.add(channelCombo);
		toolsPanel.add(new JLabel("Max contraction"));
		toolsPanel.add(maxContraction);
		toolsPanel.add(new JLabel("Gap"));
		toolsPanel.add(gap);
		toolsPanel.add(new JLabel("Contraction ratios"));
		toolsPanel.add(contractionRatios);
		toolsPanel.add(new JLabel("Contraction step"));
		toolsPanel.add(contractionStep);
		toolsPanel.add(button(FILL_HOLES, new TestButtonListener(this)));
		toolsPanel.add(button(HAND_CORRECTION, new TestButtonListener2(this)));
		toolsPanel.add(button(ROIS_FROM_MASK, new TestButtonListener3(this)));
		toolsPanel.add(button(SKIP_IMAGES, new TestButtonListener4(this)));
		toolsPanel.add(button(POLYGONS, new TestButtonListener5(this)));
		toolsPanel.add(button(MATCH_POINTS, new TestButtonListener6(this)));
		JButton handInBackground = button("Hand correction in background", new TestTAsynchroListener(this));
		// runTool switches on the action command, which defaults to the button text, so both
		// background buttons are given the command of the tool they run.
		handInBackground.setActionCommand(HAND_CORRECTION);
		toolsPanel.add(handInBackground);
		JButton matchInBackground = button("Match points in background", new TestTAsynchroListener2(this));
		matchInBackground.setActionCommand(MATCH_POINTS);
		toolsPanel.add(matchInBackground);
		// This runs after the named spinners and combo are in the panel and before the spinners
		// get their change listeners, so any value it restores triggers no save yet.
		// channelCombo's listener is already attached, so a restored selection also reaches
		// channel.
		toolsPanel.loadPreferencesById(serialVersionUID, toolsPanel);
		for (JSpinner s : new JSpinner[] { maxContraction, gap, contractionRatios, contractionStep })
			s.addChangeListener(new SpinnerChangeListener(this));
		JPanel tools = new JPanel(new BorderLayout());
		tools.add(toolsPanel, BorderLayout.NORTH);

		// Viewer
		JToolBar bar = new JToolBar();
		bar.add(new WatershedLineAction2(this, "Watershed line"));
		// A click on any of the three labels goes to mousePressedOnChannel, which tells them apart
		// by identity.
		for (JLabel l : new JLabel[] { red, green, blue }) {
			l.addMouseListener(new ChannelMousePressListener(this));
			bar.add(l);
			bar.addSeparator();
		}
		bar.add(new JLabel("Transparency"));
		transparency.addChangeListener(new TransparencyChangeListener(this));
		bar.add(transparency);
		bar.add(new JLabel("Stroke"));
		strokeSize.addChangeListener(new StrokeSizeChangeListener(this));
		bar.add(strokeSize);
		bar.add(colour1);
		bar.add(colour2);
		JPanel viewer = new JPanel(new BorderLayout());
		viewer.add(bar, BorderLayout.NORTH);
		viewerScroll = new JScrollPane(IP);
		viewer.add(viewerScroll, BorderLayout.CENTER);
		viewer.add(pixel_infos_label, BorderLayout.SOUTH);

		// Results table
		JPanel tableButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tableButtons.add(button("Export to CSV...", new ExportTable2CsvListener(this)));
		tableButtons.add(button("Reset", new ResetTableListener(this)));
		tableButtons.add(button("Import into TA.db as", new TestImportInTADBListener(this)));
		tableButtons.add(tableName);
		JRadioButton bonds = new JRadioButton("bonds");
		group(cells, bonds);
		cells.addActionListener(new ModeChangedListener(this));
		bonds.addActionListener(new ModeChangedListener2(this));
		tableButtons.add(cells);
		tableButtons.add(bonds);
		tableButtons.add(button("Show tracks", new ShowTracksListener(this)));
		JPanel table = new JPanel(new BorderLayout());
		table.add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
		table.add(tableButtons, BorderLayout.SOUTH);

		JPanel rois = new JPanel(new FlowLayout(FlowLayout.LEFT));
		rois.add(new JLabel("ROI number"));
		roiNb.addChangeListener(new RoiNbChangeListener(this));
		rois.add(roiNb);
		rois.add(button("Random colour", new RandomColorRoiListener(this)));
		rois.add(button("Add to ROI Manager", new ExportRoiToIjRoiListener(this)));

		JPanel clones = new JPanel(new FlowLayout(FlowLayout.LEFT));
		clones.add(new JLabel("Clone number"));
		cloneNb.addChangeListener(new CloneNbChangeListener(this));
		clones.add(cloneNb);
		clones.add(button("Save mask as clone", new EditCloneListener(this)));
		clones.add(button("Draw clone on original", new DrawCloneOnOriginalListener(this)));

		JPanel macroButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		macroButtons.add(button("Record", new RecordMacroListener(this)));
		macroButtons.add(button("Stop recording", new StopRecordingListener(this)));
		macroButtons.add(button("Save as...", new SaveMacroAsListener(this)));
		macroButtons.add(button("Reload", new ReloadMacroListener(this)));
		macroButtons.add(button("Play", new PlayMacroListener(this)));
		JPanel macro = new JPanel(new BorderLayout());
		macro.add(new JScrollPane(macroArea), BorderLayout.CENTER);
		macro.add(macroButtons, BorderLayout.SOUTH);

		tabbed_pane.addTab("Tools", tools);
		tabbed_pane.addTab("Viewer", viewer);
		tabbed_pane.addTab("Table", table);
		tabbed_pane.addTab("ROIs", rois);
		tabbed_pane.addTab("Clones", clones);
		tabbed_pane.addTab("Macro", macro);
		tabbed_pane.addChangeListener(new TabbedPaneChangeListener(this));
		tabbed_pane.addMouseListener(new TabbedPaneClickListener(this));

		add(listPanel, BorderLayout.WEST);
		add(tabbed_pane, BorderLayout.CENTER);
		// With DO_NOTHING_ON_CLOSE Swing does not dispose the frame by itself; closing goes
		// through onClose, which calls saveMask before dispose.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				onClose(null);
			}
		});
		setSize(1100, 750);
	}

	/** The list of image paths. */
	static class ImageList extends JList<String> {
		DefaultListModel<String> files = new DefaultListModel<>();

		ImageList() {
			setModel(files);
		}

		/**
		 * Collections.list copies the elements into a new ArrayList, so a caller may change it, or
		 * clear the model, without either affecting the other.
		 */
		ArrayList<String> getFileList() {
			return Collections.list(files.elements());
		}
	}

	static JSpinner spinner(String name, SpinnerNumberModel model) {
		JSpinner s = new JSpinner(model);
		s.setName(name);
		return s;
	}

	static JButton button(String text, java.awt.event.ActionListener listener) {
		JButton b = new JButton(text);
		b.addActionListener(listener);
		return b;
	}

	static void group(AbstractButton... buttons) {
		ButtonGroup g = new ButtonGroup();
		for (AbstractButton b : buttons)
			g.add(b);
	}

	/**
	 * The handCorrection.tif in the folder that AppUtils.getName gives for the image path;
	 * showImage reads it and saveMask writes it.
	 */
	static String maskPath(String image) {
		return AppUtils.getName(image) + "/handCorrection.tif";
	}

	/** The files the tools process: the selected entries, or the whole list. */
	ArrayList<String> getFiles() {
		// In single selection mode the selected list holds at most one path; it is copied so that
		// later list changes leave it as it was.
		return processAll ? imgList.getFileList() : new ArrayList<>(imgList.getSelectedValuesList());
	}

	/**
	 * True only for OK; Cancel or closing the dialog gives false.
	 */
	boolean confirm(Object content, String title) {
		return JOptionPane.showConfirmDialog(this, content, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
	}

	/** Saves the viewer's mask to the shown image's handCorrection.tif if anything is drawn on it. */
	void saveMask() {
		BufferedImage mask = IP.getBinaryMask();
		if (shownPath == null || mask == null)
			return;
		// The scan stops at the first non-zero pixel; a mask that is 0 everywhere is not written,
		// so it never replaces the file already on disk.
		for (int x = 0; x < mask.getWidth(); x++)
			for (int y = 0; y < mask.getHeight(); y++)
				if (mask.getRGB(x, y) != 0) {
					ImageSaver.save(mask, maskPath(shownPath));
					return;
				}
	}

	/** Puts the image and its mask in the viewer, after saving the mask of the previous one. */
	void showImage(String path) {
		// Saving comes first so the mask is written under the previous shownPath, which changes
		// only once the new image has loaded.
		saveMask();
		view_running = true;
		IP.setActive(false);
		BufferedImage img = new Loader().load(path);
		// When the file cannot be read, shownPath stays the same and IP.setImage is not called,
		// yet the timer task below is still scheduled.
		if (img != null) {
			shownPath = path;
			// clearMask is called on every successful load, while setMask is called only when the
			// new image has a handCorrection.tif.
			IP.clearMask();
			IP.setImage(img);
			BufferedImage mask = new Loader().load(maskPath(path));
			if (mask != null)
				IP.setMask(mask, true);
		}
		// Scheduled 200 ms later on every call, whether or not the image loaded, and run on the
		// timer's own thread, not the Swing thread.
		viewTimer.schedule(new ViewResetTask(this), 200);
	}

	/** Shows the mask of the shown image again as it is on disk. */
	void reloadViewer() {
		String path = shownPath;
		// Clearing shownPath first makes the saveMask inside showImage return at once, so the file
		// on disk, possibly rewritten by a tool, is read back rather than overwritten.
		shownPath = null;
		if (path != null)
			showImage(path);
	}

	void run(String command) {
		if (command.equals(About)) {
			JOptionPane.showMessageDialog(this, getTitle() + "\nImageJ " + IJ.getVersion(), About,
					JOptionPane.INFORMATION_MESSAGE);
		} else if (command.equals(two_clicks_watershed_line)) {
			// The first call only stores the pointer position. The next call draws from it to the
			// new pointer position and clears it, so calls alternate between storing and drawing.
			if (lineBase == null) {
				lineBase = IP.getPointerPosition();
				return;
			}
			Point end = IP.getPointerPosition();
			// Round caps and joins at the stroke spinner's width: a width of 3 draws a 3-pixel
			// line with rounded ends.
			IP.maskGraphics.setStroke(new BasicStroke(((Number) strokeSize.getValue()).floatValue(),
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			IP.maskGraphics.setColor(ImageMaskPanel.penColor);
			IP.maskGraphics.drawLine(lineBase.x, lineBase.y, end.x, end.y);
			lineBase = null;
			IP.repaint();
		}
	}

	/**
	 * Sets lineBase directly, so the next two_clicks_watershed_line command in run draws from this
	 * point instead of storing one.
	 */
	void base_of_line(ActionEvent e) {
		lineBase = IP.getPointerPosition();
	}

	void onClose(Object o) {
		saveMask();
		dispose();
	}

	void load_buttonActionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		chooser.setMultiSelectionEnabled(true);
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		// first is the index of the first added path; selecting it fires the list listener, which
		// shows that image.
		int first = imgList.files.size();
		for (File f : chooser.getSelectedFiles())
			imgList.files.addElement(f.getAbsolutePath());
		imgList.setSelectedIndex(first);
	}

	void copyListActionPerformed(ActionEvent e) {
		// The whole list goes out, one path per line, the form PasteListActionPerformed reads
		// back.
		Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(new StringSelection(String.join("\n", imgList.getFileList())), null);
	}

	void PasteListActionPerformed(ActionEvent e) {
		try {
			String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
					.getData(DataFlavor.stringFlavor);
			// \R matches any line break; lines that are not existing files are dropped, while
			// paths already in the list are added again.
			for (String line : text.split("\\R"))
				if (new File(line.trim()).isFile())
					imgList.files.addElement(line.trim());
		} catch (Exception ex) {
			// Any failure, such as clipboard content that is not text, ends in this warning; paths
			// added before it stay in the list.
			GeneralUtils.Warning("The clipboard holds no text");
		}
	}

	void multipleAsSingle(ActionEvent e) {
		imgList.setSelectionMode(asBatch.isSelected() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
	}

	void PA_processing_mode(ActionEvent e) {
		processAll = allImages.isSelected();
	}

	void comboActionPerformed(ActionEvent e) {
		channel = channelCombo.getSelectedIndex();
	}

	void AnySpinnerStateChangedHandler(ChangeEvent e) {
		// Every spinner change saves all the tools panel's values under serialVersionUID, the id
		// they are loaded from at start.
		toolsPanel.saveAll(toolsPanel, serialVersionUID);
	}

	void mousePressedOnChannel(MouseEvent e) {
		JLabel label = (JLabel) e.getSource();
		// == binds tighter than ^, so each flag is XORed with whether its label was clicked and
		// only that channel flips: clicking G with green on turns green off. The flags go in the
		// order red, blue, green.
		IP.setChannels(IP.redEnabled ^ label == red, IP.blueEnabled ^ label == blue,
				IP.greenEnabled ^ label == green, IP.forceWhite);
		label.setEnabled(!label.isEnabled());
		// The file is read again from disk so that setImage receives a freshly loaded image.
		if (shownPath != null)
			IP.setImage(new Loader().load(shownPath));
	}

	void change_transparency(ChangeEvent e) {
		// The slider's 0..100 maps to 0..1, so the default 75 gives 0.75.
		IP.setAlpha(transparency.getValue() / 100f);
		IP.repaint();
	}

	void strokeSizeStateChanged(ChangeEvent e) {
		IP.setStrokeWidth(((Number) strokeSize.getValue()).floatValue());
	}

	boolean viewerSelected() {
		// The tab is found by its title, as it is in search, so renaming the Viewer tab must
		// change both.
		return tabbed_pane.getSelectedIndex() == tabbed_pane.indexOfTab("Viewer");
	}

	void tabbed_paneStateChanged(ChangeEvent e) {
		String selected = imgList.getSelectedValue();
		// The selected image is loaded only if it is not already the shown one, so switching tabs
		// does not save and reload the shown image.
		if (viewerSelected() && selected != null && !selected.equals(shownPath))
			showImage(selected);
	}

	void tabbedPaneClicked(MouseEvent e) {
		// A double click on the tab bar, while the viewer tab is selected, passes the scroll
		// viewport's size to zoomToFit.
		if (e.getClickCount() == 2 && viewerSelected()) {
			IP.zoomToFit(viewerScroll.getViewport().getWidth(), viewerScroll.getViewport().getHeight());
			IP.revalidate();
			IP.repaint();
		}
	}

	void searchCellsOrBondsActionPerformed(ActionEvent e) {
		SearchPanel panel = new SearchPanel();
		String start = panel.getSearchText();
		// The search runs only on OK and only when the text differs from what the panel first
		// held; confirming the initial text does nothing.
		if (confirm(panel, "Search") && !panel.getSearchText().equals(start))
			search(panel.getSearchText());
	}

	/** b#N finds bond N, c#N cell N, any other text the first list entry that contains it. */
	void search(String text) {
		text = text.trim();
		if (text.isEmpty())
			return;
		if (text.startsWith("b#")) {
			// id holds the number after the two-character prefix, so b#12 gives 12, and a
			// BondSearchTask then runs on a thread of its own.
			id = GeneralUtils.String2Int(text.substring(2));
			new Thread(new BondSearchTask(this, this)).start();
		} else if (text.startsWith("c#")) {
			id = GeneralUtils.String2Int(text.substring(2));
			// The cell search runs on the calling thread; its result text is shown as a warning,
			// and the viewer tab is selected whatever the result.
			String s = new BondSearcher().search(imgList.getFileList(), id, 0);
			GeneralUtils.Warning(s);
			tabbed_pane.setSelectedIndex(tabbed_pane.indexOfTab("Viewer"));
			if (s.contains("rame"))
				imgList.setSelectedIndex(GeneralUtils.String2Int(GeneralUtils.strCutRightFisrt(
						GeneralUtils.strCutLeftLast(s, "Coord"), "#:").trim()));
		} else {
			// Any other text selects and scrolls to the first path that contains it, so day3 picks
			// the first path with day3 anywhere in it.
			for (String path : imgList.getFileList())
				if (path.contains(text)) {
					imgList.setSelectedValue(path, true);
					return;
				}
		}
	}

	void mode_changed(ActionEvent e) {
		cellMode = cells.isSelected();
	}

	void show_tracksActionPerformed(ActionEvent e) {
		String path = imgList.getSelectedValue();
		if (path == null)
			return;
		TrackingState state = new TrackingState();
		state.setCellMode(cellMode);
		state.setIndex(imgList.getSelectedIndex());
		state.setFilterIds(new ArrayList<>(Collections.singletonList(imgList.getSelectedIndex())));
		ArrayList ids = state.loadFromDatabase(path);
		// The table is reset to a single id column, named after the mode, before the ids are
		// added.
		tableModel.setDataVector(new Object[0][], new Object[] { cellMode ? "cell id" : "bond id" });
		for (Object o : ids)
			tableModel.addRow(new Object[] { o });
		// cell_identity.tif in cell mode, boundaryPlotter.tif in bond mode, in the image's folder;
		// when that file is missing only the table is filled.
		BufferedImage regions = new Loader()
				.load(AppUtils.getName(path) + (cellMode ? "/cell_identity.tif" : "/boundaryPlotter.tif"));
		if (regions == null)
			return;
		// A pixel turns white when the set holds an Integer equal to its 24-bit value, which
		// MyBufferedImage gives without alpha: id 5 lights pixels of value 0x000005.
		HashSet tracked = new HashSet(ids);
		BufferedImage shown = new MyBufferedImage(regions.getWidth(), regions.getHeight());
		for (int x = 0; x < regions.getWidth(); x++)
			for (int y = 0; y < regions.getHeight(); y++)
				if (tracked.contains(regions.getRGB(x, y)))
					shown.setRGB(x, y, 0xFFFFFF);
		// on the overlay, as the clones are: the mask, saved on leaving the image, stays as it is
		IP.setOverlayImage(shown, 0, 0, 0, 0xff000000);
		IP.setOverlayVisible(true);
		IP.repaint();
	}

	void test_button_action_performed(ActionEvent e) {
		runTool(e.getActionCommand());
	}

	void testTAsynchro(ActionEvent e) {
		String command = e.getActionCommand();
		// The tool runs off the Swing thread, which is why the match points and hand correction
		// cases queue their Swing updates with invokeLater.
		new Thread(() -> runTool(command)).start();
	}

	/** Runs one tool on the files to process; false for an unknown command. */
	boolean runTool(String command) {
		ArrayList<String> files = getFiles();
		// Written before the switch, so handCorrection.tif holds the current result of
		// IP.getBinaryMask, when it is not all zero, before any tool starts.
		saveMask();
		switch (command) {
		case FILL_HOLES:
			// Fill holes, ROIs from mask and polygons use only the first file, even when several
			// are given.
			if (!files.isEmpty())
				fillHoles(files.get(0));
			break;
		case HAND_CORRECTION:
			HandCorrectionTask task = new HandCorrectionTask();
			pr = new ProgressMonitor(this, "Please wait...", HAND_CORRECTION, 0, 100);
			task.addAvancementListener(pr);
			// The casts to Integer hold because gap and contractionRatios use integer spinner
			// models, so their getValue returns Integer.
			task.correctAll(files, channel, ((Number) maxContraction.getValue()).doubleValue(),
					(Integer) gap.getValue(), HandCorrectionTask.MODE_MEDIAN, (Integer) contractionRatios.getValue(),
					((Number) contractionStep.getValue()).doubleValue());
			// after the progress that fireProgress has queued, which would open the monitor again
			SwingUtilities.invokeLater(pr::close);
			SwingUtilities.invokeLater(this::reloadViewer);
			break;
		case ROIS_FROM_MASK:
			if (!files.isEmpty())
				roisFromMask(AppUtils.getName(files.get(0)));
			break;
		case SKIP_IMAGES:
			SkipPanel skip = new SkipPanel();
			if (confirm(skip, SKIP_IMAGES)) {
				ArrayList<String> all = imgList.getFileList();
				imgList.files.clear();
				// Every (interval + 1)-th path is kept, taken from a copy made before clearing:
				// interval 2 keeps entries 0, 3, 6 and so on, and interval 0 keeps them all.
				for (int i = 0; i < all.size(); i += skip.getSkipInterval() + 1)
					imgList.files.addElement(all.get(i));
			}
			break;
		case POLYGONS:
			if (!files.isEmpty())
				new CellPolygonBuilder().buildPolygons(files.get(0));
			break;
		case MATCH_POINTS:
			// shifts is read by position, with entry i a Point for files.get(i); the table is
			// rebuilt on the Swing thread because this may run on a background thread.
			ArrayList shifts = new PointMatchTask().matchPoints(files, channel);
			SwingUtilities.invokeLater(() -> {
				tableModel.setDataVector(new Object[0][], new Object[] { "file", "x shift", "y shift" });
				for (int i = 0; i < files.size(); i++)
					tableModel.addRow(new Object[] { files.get(i), ((Point) shifts.get(i)).x, ((Point) shifts.get(i)).y });
			});
			break;
		default:
			// An unknown command, such as a mistyped macro line, warns and returns before the
			// recording step, so it is never recorded.
			GeneralUtils.Warning("Unknown command: " + command);
			return false;
		}
		if (recording)
			macroArea.append(command + "\n");
		return true;
	}

	void fillHoles(String file) {
		FillHolesDialog dialog = new FillHolesDialog(file, 3);
		if (!confirm(dialog, "Binarise and fill holes"))
			return;
		// The dialog's settings are saved only on OK, under the dialog's own serialVersionUID.
		dialog.saveAll(dialog, FillHolesDialog.serialVersionUID);
		// When the file is not already selected, selecting it makes the list listener show it,
		// which first saves the previous image's mask, so setMask then applies to this file's
		// image.
		imgList.setSelectedValue(file, true);
		// A connectivity of 4 is passed as true and any other value as false; the kernel radius
		// and size both derive from 3.
		IP.setMask(new HoleFiller().fill(new Loader().load(file), dialog.getThreshold(),
				CommonUtils.getKernelRadius(3), CommonUtils.getKernelSize(3), dialog.getConnectivity() == 4, dialog.getSizeCutOff()), true);
	}

	/** Turns the viewer's mask into a ROI merged with the chosen ones and saves it in the folder. */
	void roisFromMask(String folder) {
		RoiMergeDialog dialog = new RoiMergeDialog(folder);
		if (!confirm(dialog, "Merge multiple ROIS"))
			return;
		dialog.saveAll(dialog, RoiMergeDialog.serialVersionUID);
		// convertToByte(false) turns the RGB mask grey without scaling, so a white pixel becomes
		// 255, and the 255..255 threshold then selects only those pixels.
		ImageProcessor mask = new ImagePlus("mask", IP.getBinaryMask()).getProcessor().convertToByte(false);
		mask.setThreshold(255, 255, ImageProcessor.NO_LUT_UPDATE);
		Roi fromMask = ThresholdToSelection.run(new ImagePlus("mask", mask));
		// ThresholdToSelection gives null when no pixel is selected, and nothing is written in
		// that case.
		if (fromMask == null) {
			GeneralUtils.Warning("The mask is empty");
			return;
		}
		ShapeRoi roi = new ShapeRoi(fromMask);
		// The chosen shapes are merged only when the folder already holds .roi files; each one is
		// opened from its path and united with or.
		if (!CommonUtils.listFilesWithExtension(folder, ".roi").isEmpty())
			for (String shape : dialog.getSelectedShapes())
				roi.or(new ShapeRoi(RoiDecoder.open(shape)));
		File out = new File(folder, dialog.getOutputName());
		// With append on, an existing output ROI is united in as well, and the result then
		// overwrites that file.
		if (dialog.isAppendSelected() && out.exists())
			roi.or(new ShapeRoi(RoiDecoder.open(out.getPath())));
		RoiEncoder.save(roi, out.getPath());
	}

	void Export_Table_2_CSV_FileActionPerformed(ActionEvent e) {
		File file = chooseFile(true);
		try {
			if (file != null)
				Files.write(file.toPath(), tableLines());
		} catch (Exception ex) {
			// Any failure while writing ends in this warning naming the file.
			GeneralUtils.Warning("Could not write " + file);
		}
	}

	/** Asks for a file to save, or to open; null when cancelled. */
	File chooseFile(boolean save) {
		JFileChooser chooser = new JFileChooser();
		int answer = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/** The table as comma separated lines, the header first. */
	ArrayList<String> tableLines() {
		ArrayList<String> lines = new ArrayList<>();
		// Row -1 stands for the header, as r below 0 takes the column names. Columns file and x
		// shift with one row a.tif, 3 give file,x shift then a.tif,3; a null cell becomes the text
		// null.
		for (int r = -1; r < tableModel.getRowCount(); r++) {
			ArrayList<String> cells = new ArrayList<>();
			for (int c = 0; c < tableModel.getColumnCount(); c++)
				cells.add(String.valueOf(r < 0 ? tableModel.getColumnName(c) : tableModel.getValueAt(r, c)));
			lines.add(String.join(",", cells));
		}
		return lines;
	}

	void reset_tableActionPerformed(ActionEvent e) {
		// The columns stay; only the rows are removed.
		tableModel.setRowCount(0);
	}

	void testImportInTADB(ActionEvent e) {
		ArrayList<String> files = getFiles();
		// Only the first file's folder is used: the table goes into the TA.db there, under the
		// name typed in tableName.
		if (!files.isEmpty())
			DataExporter.exportCsv(AppUtils.getName(files.get(0)) + "/TA.db", tableName.getText(), tableLines());
	}

	void ROInbChanged(ChangeEvent e) {
		String path = imgList.getSelectedValue();
		if (path == null)
			return;
		// The file is ROIs_ followed by the spinner number, formatted by
		// create_number_of_the_appropriate_size with 3, in the selected image's folder; a missing
		// file clears the shown ROI.
		File roi = new File(AppUtils.getName(path), "ROIs_"
				+ CommonUtils.create_number_of_the_appropriate_size((Integer) roiNb.getValue(), 3) + ".roi");
		ImageMaskPanel.roiPanel.setRoi(roi.exists() ? RoiDecoder.open(roi.getPath()) : null);
		IP.repaint();
	}

	void genreate_random_col_ROI(ActionEvent e) {
		Roi roi = ImageMaskPanel.roiPanel.getRoi();
		if (roi != null) {
			// ROIpanel draws a ROI in its stroke colour, so the new random colour shows at the
			// next repaint.
			roi.setStrokeColor(new Color(ImageUtils.new_random_color()));
			IP.repaint();
		}
	}

	void exportROItoIJROIManager(ActionEvent e) {
		Roi roi = ImageMaskPanel.roiPanel.getRoi();
		if (roi == null)
			return;
		AppUtils.openImageJ();
		RoiManager.getRoiManager().addRoi(roi);
	}

	File cloneFile() {
		// clone_2.tif for clone number 2, in the shown image's folder; the callers check shownPath
		// before calling this.
		return new File(AppUtils.getName(shownPath), "clone_" + cloneNb.getValue() + ".tif");
	}

	void clone_nb_has_changed(ChangeEvent e) {
		// When clone_<n>.tif exists it is shown as the overlay; otherwise the overlay is hidden,
		// not replaced.
		if (shownPath != null && cloneFile().exists()) {
			IP.setOverlayImage(new Loader().load(cloneFile().getPath()), 0, 0, 0, 0xff000000);
			IP.setOverlayVisible(true);
		} else
			IP.setOverlayVisible(false);
		IP.repaint();
	}

	void edit_cloneActionPerformed(ActionEvent e) {
		// Writes the result of getBinaryMask even when it is all zero, which saveMask does not.
		if (shownPath != null)
			ImageSaver.save(IP.getBinaryMask(), cloneFile().getPath());
	}

	void draw_clone_on_original(ActionEvent e) {
		// Refreshes the overlay from the clone file first; exportImage runs only when an overlay
		// image is set.
		clone_nb_has_changed(null);
		if (IP.overlayImage != null) {
			IP.setOverlayVisible(true);
			IP.exportImage();
		}
	}

	void record_macroActionPerformed(ActionEvent e) {
		// Starting a recording clears the previous macro text.
		macroArea.setText("");
		recording = true;
	}

	void stop_recordingActionPerformed(ActionEvent e) {
		recording = false;
	}

	void save_macro_asActionPerformed(ActionEvent e) {
		File file = chooseFile(true);
		try {
			if (file != null)
				Files.writeString(file.toPath(), macroArea.getText());
			// A cancelled dialog leaves null here, so Reload will ask for a file again.
			macroFile = file;
		} catch (Exception ex) {
			GeneralUtils.Warning("Could not write " + file);
		}
	}

	void reload_macroActionPerformed(ActionEvent e) {
		// A file is asked for only when none is remembered yet.
		if (macroFile == null)
			macroFile = chooseFile(false);
		try {
			if (macroFile != null)
				macroArea.setText(Files.readString(macroFile.toPath()));
		} catch (Exception ex) {
			GeneralUtils.Warning("Could not read " + macroFile);
		}
	}

	void playMacroActionPerformed(ActionEvent e) {
		// Each non-blank line, trimmed, is one runTool command, run in order on the Swing thread;
		// an unknown line warns and the rest still run.
		for (String line : macroArea.getText().split("\\R"))
			if (!line.trim().isEmpty())
				runTool(line.trim());
	}

	public static void main(String[] args) {
		// The window is built and shown on the Swing event thread.
		SwingUtilities.invokeLater(() -> new TissueAnalyzer().setVisible(true));
	}
}

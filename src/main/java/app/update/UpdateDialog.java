/*
 * Builds and immediately shows a window that displays the given pages map as HTML in a scrolling
 * pane above a bold close button. The constructor does all the work. It lays out a form grid and
 * styles the HTML with the look-and-feel label font when one exists. It then wires the button to a
 * CloseListener that disposes the window, and finally sizes, localizes, centers and shows the
 * window.
 */
package app.update;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import digest.gui.GUIMain;
import digest.settings.Settings;

import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import solberel.I18NButton;
import solberel.I18NDialog;
import solberel.I18NHelper;
import solberel.LocalizedEditorPane;
import swingutil.SwingUtils;

// Update dialog.

public final class UpdateDialog extends I18NDialog {
	/**
	 * Kept as a field so the constructor can replace the pane's editor kit after creating it.
	 */
	private final JEditorPane _editorPane;

		public UpdateDialog(Frame owner, Settings context, Map pages) {
	  super(owner, "update", false);
	  setIconImage(((ImageIcon)GUIMain.downloadIcon).getImage());

	  CellConstraints cc = new CellConstraints();
	  Container contentPanel = getContentPane();

	  // Nine columns and seven rows, where odd indices hold content and even ones are gaps;
	  // columns 3 and 7 and row 5 carry grow weight 1.0, so they absorb extra space when the
	  // window is resized.
	  contentPanel.setLayout(new FormLayout(new ColumnSpec[] { // columns
	    FormSpecs.DEFAULT_COLSPEC,
	    FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
	    new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
	    FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
	    FormSpecs.DEFAULT_COLSPEC,
	    FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
	    new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
	    FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
	    FormSpecs.DEFAULT_COLSPEC,
	  },
	  new RowSpec[] { // rows
	    FormSpecs.DEFAULT_ROWSPEC,
	    FormSpecs.LINE_GAP_ROWSPEC,
	    FormSpecs.DEFAULT_ROWSPEC,
	    FormSpecs.LINE_GAP_ROWSPEC,
	    new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0),
	    FormSpecs.LINE_GAP_ROWSPEC,
	    FormSpecs.DEFAULT_ROWSPEC,
	  }));

	  // install editor pane

	  _editorPane = new LocalizedEditorPane("text/html; charset=UTF-8", false, pages);

	  // With no Label.font in the current look and feel, the pane keeps the kit it was created
	  // with and gets no extra styling.
	  Font labelFont = UIManager.getFont("Label.font");

	  if(labelFont != null) {
	    // we have a Label font defined, so we use that font for this html editor pane.
	    HTMLEditorKit editorKit = new HTMLEditorKit();
	    StyleSheet styleSheet = editorKit.getStyleSheet();

	    // the font size is given in pt
	    StringBuilder sb = new StringBuilder()
	    	.append("body { font-family: ").append(labelFont.getFamily())
	    	.append("; font-size: ").append(labelFont.getSize())
	    	.append("pt; background-color: #ffffe0; }");
	    // For a 12-point Dialog label font the rule reads body { font-family: Dialog; font-size:
	    // 12pt; background-color: #ffffe0; }.
	    styleSheet.addRule(sb.toString());
	    // The kit is set after the rule is added, so documents the pane creates from here on use
	    // the styled sheet.
	    _editorPane.setEditorKit(editorKit);
	  }

	  JScrollPane contentScrollPane = new JScrollPane(_editorPane);

	  // Spans columns 3 to 7 and rows 3 to 5, covering both growing columns and the growing row,
	  // so the text area takes all added space.
	  contentPanel.add(contentScrollPane, cc.xywh(3, 3, 5, 3));

	  // install close button

	  JButton closeButton = new I18NButton("close", GUIMain.closeIcon);
	  closeButton.addActionListener(new CloseListener(this));
	  // OR-ing BOLD into the current style keeps any italic already set while making the label
	  // bold.
	  closeButton.setFont(closeButton.getFont().deriveFont(closeButton.getFont().getStyle() | Font.BOLD));
	  closeButton.setMnemonic('C');
	  // Column 5 sits between the two equally growing columns, so the button stays centered under
	  // the text in row 7.
	  contentPanel.add(closeButton, cc.xy(5, 7));

	  // center the window

	  setSize(520, 400);
	  setLocationRelativeTo(this.getOwner());

	  // localize

	  I18NHelper.getInstance().setBundle(context, context.getPreferredLocale());

	  // Runs after localization and after setLocationRelativeTo, so its positioning is the last
	  // one applied before the window appears.
	  SwingUtils.centerWindow(this);

	  // Showing from the constructor means creating the object displays it; UpdateTask creates it
	  // inside invokeLater so this Swing work happens on the event thread.
	  setVisible(true);
	}

}

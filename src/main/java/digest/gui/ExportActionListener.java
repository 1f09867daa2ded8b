package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.util.FileUtil;
import sollevan.helper.JFileChooserHelper;

/**
 * Action listener for exporting the XML to a file.
 */
final class ExportActionListener implements ActionListener {
    private DigestPanel owner; // the DigestPanel

    /**
     * Creates a new <b>ExportActionListener</b>.
     */
    ExportActionListener(DigestPanel owner) {
         this.owner = owner;
    }

    /**
     * Let the user choose a file and export the XML to that file.
     */
    public final void actionPerformed(ActionEvent e) {
        File[] selectedFiles; // array for Files selected by the user in the FileChooser; must hold exactly one file
        // A null result and any count other than exactly one both end in the file selection error;
        // only the first chosen file is ever written.
        if( (selectedFiles = JFileChooserHelper.showFileChooser(false, null, DigestPanel.exportToFileText.getText(), JFileChooser.FILES_ONLY, false, true, new FileNameExtensionFilter[]{new FileNameExtensionFilter("XML (*.xml)", "xml")}, owner.fileTable, null)) !=  null && 1 == selectedFiles.length ) {
            String xml; // holds the XML to export
            // Null or empty XML counts as a build failure, and no file is created or overwritten
            // in that case.
            if( null != (xml = owner.buildExportXml()) && !xml.isEmpty() ) {
                // The boolean result alone decides between the success and failure dialogs. The
                // text is written in the encoding from the options.
                if( FileUtil.writeFile(selectedFiles[0], xml, owner.options.getEncoding()) ) {
                    // The message is the export text, the canonical path in double quotes, then
                    // the success text, separated by spaces.
                    JOptionPane.showMessageDialog(owner, DigestPanel.exportToText.getText() + " " + '\"' + FileUtil.canonicalPath(selectedFiles[0]) + '\"' + " " + DigestPanel.successText.getText());
                } // write file successful
                else { // failed to write file
                    JOptionPane.showMessageDialog(owner, DigestPanel.exportFailureText.getText(), "export", JOptionPane.ERROR_MESSAGE);
                } // failed to write file
            } // XML successfully built
            else { // failed to build XML
                JOptionPane.showMessageDialog(owner,  DigestPanel.collectFailureText.getText(), "export", JOptionPane.ERROR_MESSAGE);
            } // failed to build XML
        } // file selection successful
        else { // no single file selected
            JOptionPane.showMessageDialog(owner, DigestPanel.selectFileFailureText.getText(), "export", JOptionPane.ERROR_MESSAGE);
        } // no single file selected
    }
}

package sollevan.helper;

import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import app.util.FileUtil;

public final class JFileChooserHelper {
    
    /**
     * Opens or Saves a file using JFileChooser, starting from the home directory.
     * Hidden files are not shown and only a single file can be selected.
     * @param open - if true, the component will be used to open a file; otherwise to save.
     * @param dir - not used
     * @param dialogTitle - if null, the default title is kept
     * @param dialogType - FileSelectionMode : JFileChooser.DIRECTORIES_ONLY or JFileChooser.FILES_AND_DIRECTORIES; any other value means JFileChooser.FILES_ONLY
     * @param allowMultipleSelection - not used
     * @param fileHidingEnabled - not used
     * @param fileFilters - array of FileFilter objects to use in file chooser
     * @param parent
     * @param iconPath - not used
     * @return an array holding the selected file, or null if the dialog was not approved.
     */
    public static File[] showFileChooser(boolean open, File dir, String dialogTitle, final int dialogType, 
    								boolean allowMultipleSelection, final boolean fileHidingEnabled, FileFilter[] fileFilters, Component parent, String iconPath) {
    	File[] files = null;

    	// The start directory is always FileUtil.homeDir, whatever dir holds.
    	final File fileDir = new File(FileUtil.homeDir);
    	final JFileChooser jfc = new IconFileChooser(fileDir, open);

    	if (null != dialogTitle) {
    		jfc.setDialogTitle(dialogTitle);
    	}
    	
    	// DIRECTORIES_ONLY and FILES_AND_DIRECTORIES pass through unchanged; every other value maps
    	// to FILES_ONLY.
    	if (dialogType == JFileChooser.DIRECTORIES_ONLY || dialogType == JFileChooser.FILES_AND_DIRECTORIES) {
    		jfc.setFileSelectionMode(dialogType);
    	}
    	else {
    		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	}

    	// Both settings are fixed regardless of the matching arguments, so the returned array
    	// holds at most one file.
    	jfc.setMultiSelectionEnabled(false);
    	jfc.setFileHidingEnabled(true);

    	// A null or empty array leaves only the chooser's default filter.
    	if (null != fileFilters && fileFilters.length > 0) {
    		for (int i = 0; i < fileFilters.length; i++) {
    			jfc.addChoosableFileFilter(fileFilters[i]);
    		}
    	}

    	int option;

    	if (open) {
    		option = jfc.showOpenDialog(parent);
    	}
    	else {
    		option = jfc.showSaveDialog(parent);
    	}

    	// Actual work to return the objects selected
    	if (option == JFileChooser.APPROVE_OPTION) {
    		// can be only one file chosen
    		files = new File[] { jfc.getSelectedFile() };
    	}

    	return files;
    }

    /**
     * Loads an image from the "images/" resource folder next to this class; null if missing.
     */
    static Image loadImage(final String imageName) {
    	// A relative path resolves against this class's package, under sollevan/helper/images/.
    	final String path = "images/" + imageName;
    	final URL resource = JFileChooserHelper.class.getResource(path);
    	// A missing resource gives null instead of an icon that has no image.
    	final ImageIcon icon = null != resource ? new ImageIcon(resource) : null;
    	if (null == icon) {
    		return null;
    	}
    	return icon.getImage();
    }

}

/*
 * Tree cell renderer that shows nodes holding a File with the platform's display name and icon
 * from a FileSystemView, and shows selected nodes in bold italic. The plain and bold fonts are
 * captured lazily, from the first unstyled font the renderer reports, and then reused for every
 * node.
 */
package sollevan.renderer;

import java.awt.Component;
import java.awt.Font;
import java.io.File;

import javax.swing.JTree;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders file nodes with their system display name and icon;
 * selected nodes are shown in bold italic.
 */
public final class FileTreeCellRenderer extends DefaultTreeCellRenderer {

    private final FileSystemView fileSystemView;
    private Font plainFont = null;
    private Font boldFont = null;

    public FileTreeCellRenderer(final FileSystemView view) {
        super();
        this.fileSystemView = view;
    }

    @Override
    public final Component getTreeCellRendererComponent(final JTree tree,
                                                        final Object value,
                                                        final boolean sel,
                                                        final boolean expanded,
                                                        final boolean leaf,
                                                        final int row,
                                                        final boolean hasFocus) {
        // Text, icon and selection state of this node, replaced below for file nodes
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // determine plain and bold fonts
        Font font;
        // Only a font with neither bold nor italic is captured. A bold font (style 1) gives 1 & 3
        // != 0, so capture is retried on the next call, and until then nodes keep whatever font
        // the superclass left.
        if (null == plainFont && null != (font = getFont())) {
            final int styles = font.getStyle();
            if (0 == (styles & (Font.ITALIC | Font.BOLD))) {
                plainFont = font;
                boldFont = font.deriveFont(Font.ITALIC | Font.BOLD);
            }
        }
        if (sel) {
            if (null != boldFont) {
                setFont(boldFont);
            }
        }
        else {
            if (null != plainFont) {
                setFont(plainFont);
            }
        }

        // Configure the component with the specified value
        Object obj;
        // Other nodes, and nodes whose user object is not a File, keep the text and icon set by
        // the superclass call.
        if (null != value && value instanceof DefaultMutableTreeNode
                && null != (obj = ((DefaultMutableTreeNode) value).getUserObject())
                && obj instanceof File) {
            final File file = (File) obj;
            this.setText(fileSystemView.getSystemDisplayName(file));
            this.setIcon(fileSystemView.getSystemIcon(file));
        }

        // Set cell background
        setBackgroundNonSelectionColor(tree.getBackground());

        // Returns this single shared component, which is reconfigured on each call.
        return this;
    }
}

/*
 * Table that translates its column headers. It records each String header as a translation key by
 * model column index. On every locale change it writes the translated text, optionally wrapped in
 * centered HTML, back into the matching view column. A column model listener reloads the keys when
 * columns are added or removed, so the map follows the column set.
 */
package solberel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Augmented JTable able to translate column labels when locale change.
 */
@SuppressWarnings({ "serial" })
public final class I18NTable extends JTable implements LocaleListener {

    // Keyed by model column index, and guarded by its own monitor in both methods below.
    private Map<Integer, LocalizedString> headers = java.util.Collections.synchronizedMap(new HashMap<Integer, LocalizedString>());

    private final boolean wrapInHtml;

    public I18NTable(final TableModel model, final boolean sortable, final boolean wrapHtml) {
        super(model);
        this.wrapInHtml = wrapHtml;

        // Keys are read before registering, and registration is skipped when no header is a
        // String.
        reloadHeaders(false);

        getColumnModel().addColumnModelListener(new ColumnChangeListener(this));

        if ((null != headers) && (!headers.isEmpty())) {
            I18NHelper.getInstance().addComponentListener(this);
            onLocaleChanged(null);
        }
    }

    @Override
    public final void onLocaleChanged(final Locale locale) {
        synchronized (headers) {
            // Walks the view columns and looks each up by its model index, the key stored by
            // reloadHeaders.
            for (int i = 0; i < getColumnCount(); i++) {
                final int key = getColumnModel().getColumn(i).getModelIndex();
                if (headers.containsKey(key)) {
                    String s = headers.get(key).getText();
                    if (wrapInHtml) {
                        s = "<html><body align=center>" + s + "</body></html>";
                    }
                    getColumnModel().getColumn(i).setHeaderValue(s);
                }
            }
        }
    }

    // With clear false, existing keys are kept and overwritten per model index; with true, the
    // keys of removed columns disappear too.
    void reloadHeaders(final boolean clear) {
        int i;

        synchronized (headers) {
            if (clear) {
                headers.clear();
            }

            int count;
            Object o;
            String s;

            if ((count = getColumnCount()) > 0) {
                for (i = 0; i < count; i++) {
                    if ((o = getColumnModel().getColumn(i).getHeaderValue()) instanceof String) {
                        s = o.toString();
                        if (wrapInHtml) {
                            // Strips the 25-character opening and 14-character closing wrapper
                            // that onLocaleChanged adds, so "<html><body
                            // align=center>Name</body></html>" becomes the key Name again.
                            if (s.startsWith("<html><body align=center>")) {
                                s = s.substring(25);
                            }
                            if (s.endsWith("</body></html>")) {
                                s = s.substring(0, s.length() - 14);
                            }
                        }
                        // The header read here may already be translated text, which then becomes
                        // the new key.
                        headers.put(getColumnModel().getColumn(i).getModelIndex(), new LocalizedString(s));
                    }
                }
            }
        }

    }

}

/*
 * Tabbed pane that records each inserted tab's title and tooltip as translation keys by insertion
 * index. Whenever the locale changes, it re-translates the tab at each recorded index.
 */
package solberel;

import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Augmented JTabbedPane that is able to translate tab names
 * when locale change.
 */
@SuppressWarnings({"serial"})
public final class I18NTabbedPane extends JTabbedPane implements LocaleListener {

  private final Map<Integer, String> titles = new HashMap<>();

  private final Map<Integer, String> toolTips = new HashMap<>();

  public I18NTabbedPane(final int placement) {
    super(placement);
    I18NHelper.getInstance().addComponentListener(this);
    // Both maps are still empty here, so this call changes nothing.
    onLocaleChanged(null);
  }

  @Override
  public final void insertTab(final String title, final Icon icon, final Component component, final String tip, final int index) {
    // JTabbedPane's add methods all end in insertTab, so every tab passes here; the raw key is
    // shown until the next locale change.
    if ((null != title) && (!title.isEmpty())) {
      titles.put(index, title);
    }

    if ((null != tip) && (!tip.isEmpty())) {
      toolTips.put(index, tip);
    }

    super.insertTab(title, icon, component, tip, index);
  }

  @Override
  public final void onLocaleChanged(final Locale locale) {
    int i;

    if (!titles.isEmpty()) {
      for (i = 0; i < getTabCount(); i++) {
        // Keys are matched to whichever tab is now at that position, not to the component first
        // inserted there.
        if (titles.containsKey(i)) {
          setTitleAt(i, I18NHelper.getInstance().translate(titles.get(i)));
        }
      }
    }

    if (!toolTips.isEmpty()) {
      for (i = 0; i < getTabCount(); i++) {
        if (toolTips.containsKey(i)) {
          setToolTipTextAt(i, I18NHelper.getInstance().translate(toolTips.get(i)));
        }
      }
    }
  }

}

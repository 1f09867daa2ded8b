/*
 * Read-only, transparent editor pane that shows one page per locale and opens clicked links in the
 * browser. On each locale change it loads the page mapped to that locale, using the default locale
 * when none is given. Otherwise it shows the page404.html resource next to the class, or plain
 * text if that cannot be loaded either.
 */
package solberel;

import java.awt.Insets;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import swingutil.SwingUtils;

/**
 * JEditorPane permettant le chargement de contenu
 * dépendant de la locale.
 */
public final class LocalizedEditorPane extends JEditorPane implements HyperlinkListener, LocaleListener {

    private final Map<Locale, URL> pages;

    /**
     * @param pages Map locale - URL.
     */
    public LocalizedEditorPane(final String type, final boolean mirror, final Map<Locale, URL> pages) {
        super(type, "");
        this.pages = pages;
        setEditable(false);

        setMargin(new Insets(0, 4, 0, 0));
        setOpaque(false);

        addHyperlinkListener(this);
        I18NHelper.getInstance().addComponentListener(this);
        onLocaleChanged(null);
    }

    @Override
    public final void onLocaleChanged(final Locale locale) {
        URL url;

        if ((null != pages) && (!pages.isEmpty())) {
            // if no locale, set it to default locale
            Locale xLocale = locale;
            if (null == xLocale) {
                xLocale = Locale.getDefault();
            }

            // A page that fails to load falls through to the same 404 fallback as a missing entry.
            try {
                if (null != (url = pages.get(xLocale))) {
                    setPage(url);
                    return;
                }
            } catch (final IOException e) {
            }
        }

        url = this.getClass().getResource("page404.html");
        try {
            setPage(url);
        } catch (IOException e) {
            setText("404 NOT FOUND");
        }
    }

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent event) {
        // Only clicks open a link; hover enter and exit events are ignored.
        if (HyperlinkEvent.EventType.ACTIVATED == event.getEventType()) {
            final URL url = event.getURL();
            if (null != url) {
                SwingUtils.openUrlInBrowser(url.toString());
            }
        }
    }

}

/*
 * Main window of the digest tool. The constructor checks the Java version, loads settings, sizes
 * the frame, builds a file tab, a text tab and the button row, and may start an update check. It
 * then applies the look and feel, registers refreshable parts, sets the language and shows the
 * window. The registered list is shared with the close listener, which on a confirmed exit calls
 * refresh on each entry; this frame then writes its screen-capped size into the settings. Icons
 * load once, as static fields, from the images folder beside this class.
 */
package digest.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.update.UpdateChecker;
import digest.settings.FileDigestCache;
import digest.settings.Refreshable;
import digest.settings.Settings;
import sollevan.helper.MiscUtil;
import solberel.I18NHelper;
import solberel.I18NTabbedPane;
import solberel.LocalizedString;
import swingutil.SwingUtils;

/**
 * MessageDigest工具的主窗口类.
 * 
 */
public final class GUIMain extends JFrame implements Refreshable {

  private final Settings options;  // 引用Settings类实例.

  private final I18NTabbedPane tabs;  // JTabbedPanel实例.

  /**
   * Package-visible so the close listener can read the exit prompt and title text.
   */
  final static /* */LocalizedString quitMessage = new LocalizedString(
      "are you sure you want to quit ?");
  final static /* */LocalizedString exitTitle = new LocalizedString("confirm exit");
  /**
   * Refreshable parts notified on exit. It is a synchronized list, and both registration and the
   * close listener also lock on it while using it.
   */
  final java.util.List listeners = Collections.synchronizedList(new ArrayList());

  /* 图标定义. */
  public static final Icon closeIcon = loadIcon("action-close.png");  // general 'close' icon.
  public static final Icon startIcon = loadIcon("action-start.png");  // general 'start' icon.
  public static final Icon advancedIcon = loadIcon("advanced.png");
  public static final Icon downloadIcon = loadIcon("download.png");
  public static final Icon clearIcon = loadIcon("edit-clear.png");   // 'clear' (remove) icon.
  public static final Icon copyIcon = loadIcon("edit-copy.png");   // 复制.
  public static final Icon fileIcon = loadIcon("file.png"); // 文件.
  public static final Icon helpIcon = loadIcon("help.png");  // 帮助图标.
  public static final Icon openIcon = loadIcon("open.png");  // 打开文件.
  public static final Icon preferencesIcon = loadIcon("preferences.png");  // 配置图标.
  public static final Icon restoreIcon = loadIcon("restore.png");  // 还原图标.
  public static final Icon selectAllIcon = loadIcon("select-all.png");  // 全选图标.
  public static final Icon systemInfoIcon = loadIcon("system-info.png");
  static {
    // Loaded with the returned icon discarded; nothing keeps a reference to it.
    loadIcon("unknown.png");
  }
  public static final Icon fpexpressIcon = loadIcon("fpexpress.png");
  /**
   * Private because only the text tab in this class uses it.
   */
  private static final Icon textIcon = loadIcon("string.png");  // 字符串.
  
  public GUIMain() {
    super(" fpexpress(r)");
    // 开始加载.
    // +-----------------------------+
    // |Check JDK/JRE version.       |
    // +-----------------------------+
    boolean isJDK6compatible = false;
    String javaVersion = System.getProperty("java.version");
    // This is a plain string comparison, not a numeric one. "1.8.0" passes because '8' > '6', and
    // "11.0.2" passes because '1' > '.' at the second character. "1.5.0" fails, and so does a
    // missing property.
    if (null != javaVersion && javaVersion.compareTo("1.6") >= 0) {
      isJDK6compatible = true;
    }
    // The process ends here, before settings, cache or any component is created.
    if (!isJDK6compatible) {
      this.getToolkit().beep();
      JOptionPane.showMessageDialog(null,
          "JDK/JRE版本未知或太低, 需要更新到sun JDK/JRE 1.6或更高, 应用程序将退出.");
      System.exit(-1);
    }

    // +-----------------------------+
    // |Add window listeners.        |
    // +-----------------------------+
    // 主窗口关闭时需要确认并保存参数.
    this.addWindowListener(new MainWindowCloseListener(this));

    // +-----------------------+
    // |Create settings.       |
    // +-----------------------+
    options = new Settings();

    // +-----------------------+
    // |Specify main frame's   |
    // |size & location.       |
    // +-----------------------+
    if (options.isMaximize()) {
      // A maximized state takes precedence; otherwise the saved width and height are applied.
      this.setExtendedState(JFrame.MAXIMIZED_BOTH);
    }
    else {
      this.setSize(options.getMainWidth(), options.getMainHeight());
    }
    // The default size is the floor below which the frame cannot be shrunk.
    this.setMinimumSize(new Dimension(Settings.getDefaultWidth(), Settings
        .getDefaultHeight()));
    // Closing does nothing by itself, so the close listener's confirmation decides whether the
    // program exits.
    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

    // +-----------------------+
    // |Create controls.       |
    // +-----------------------+
    final FileDigestCache cache = new FileDigestCache(options);  // 创建Cache.
    // 引入2个panel实例.
    final DigestPanel filePanel = new DigestPanel(options, cache);
    // The text panel gets no cache; only the file panel and the reset button share it.
    final DigestPanel2 textPanel = new DigestPanel2(options);

    // +-----------------------+
    // |Create tabbedPane.     |
    // +-----------------------+
    tabs = new I18NTabbedPane(options.getTabPlacement());
    // File is inserted at index 0 and text at index 1, so file is the first tab.
    tabs.insertTab("file", fileIcon, filePanel, "calculate message digest for disk file", 0);
    tabs.insertTab("text", textIcon, textPanel, "calculate message digest for text", 1);
    getContentPane().add(tabs, BorderLayout.CENTER);

    // +-----------------------+
    // |Add operation buttons. |
    // +-----------------------+
    getContentPane().add(new ButtonPanel(options, cache, this, this.tabs), BorderLayout.SOUTH);

    // +-----------------------------+
    // |Check update feature.        |
    // +-----------------------------+
    if (options.isCheck4update()) {
      // Created only when update checking is enabled in the settings.
      new UpdateChecker(this, options, "1.0.0.1001");
    }
        
    // +-----------------------------+
    // |Set window icon.             |
    // +-----------------------------+
    // The cast requires fpexpressIcon to be an ImageIcon.
    this.setIconImage(((ImageIcon) fpexpressIcon).getImage());

    // +-----------------------------+
    // |Apply Look and Feel to frame.|
    // +-----------------------------+
    MiscUtil.applyLookAndFeel(this, this.options.getLafClassName());

    // +-----------------------------+
    // |Register listeners.          |
    // +-----------------------------+
    registerListener(filePanel);
    // Registration order is the order refresh runs on exit: file panel, text panel, this frame,
    // then settings. The settings therefore refresh after the frame has stored its size.
    registerListener(textPanel);
    registerListener(this);
    registerListener(options);

    // +-----------------------------+
    // |Change language.             |
    // +-----------------------------+
    I18NHelper.getInstance().setBundle(options, options.getPreferredLocale());

    // +-----------------------+
    // |Center me on screen.   |
    // +-----------------------+
    SwingUtils.centerWindow(this);
         
    // +-----------------------+
    // |Make me visible.       |
    // +-----------------------+
    this.setVisible(true);
  }

  /**
   * 程序入口.
   * @param args  参数, 目前不用.
   */
  public static void main(String[] args) {
    // The constructor does all setup and shows the frame; if the version check fails it exits
    // instead. It runs on the event dispatch thread, where the look and feel is applied too.
    SwingUtilities.invokeLater(GUIMain::new);
  }

  /**
   * Null is skipped. Duplicates are not checked, so a part registered twice would be refreshed
   * twice.
   */
  private void registerListener(Refreshable listener) {
    synchronized (this.listeners) {
      if (null != listener) {
        this.listeners.add(listener);
      }
    }
  }

  /**
   * 响应程序中的刷新事件.
   * 记录Main窗口尺寸.
   */
  @Override
  public final void refresh() {
    // Screen size caps the saved dimensions, since a frame can be larger than the display.
    final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int w = this.getWidth(), h = this.getHeight();
    // For example, a 2000-pixel-wide frame on a 1920-pixel screen stores width 1920; smaller
    // values are kept as they are.
    w = w > d.width ? d.width : w;
    this.options.setMainWidth(w);
    h = h > d.height ? d.height : h;
    this.options.setMainHeight(h);
  }  // refresh.

  /**
   * 在本类所在包的images目录内定位图标.
   * 
   * @param fileName
   *          String, 图标名称.
   * @return {@link Icon}
   */
  private static Icon loadIcon(String fileName) {
    // The path is relative to this class's package, so "help.png" resolves to images/help.png
    // beside GUIMain.
    return SwingUtils.loadIcon(GUIMain.class, "images/" + fileName);
  }
  
}

package swingutil;

import java.awt.Component;
import java.awt.Point;

import javax.swing.SwingUtilities;

/**
 * Resize a Swing component to accommodate a second Swing component.
 */
final class WindowResizer implements Runnable {

    /**
     * Component to resize.
     */
    private final Component window;

    /**
     * Component whose bottom edge is to be reached.
     */
    private final Component anchor;

    /**
     * Constructor.
     * 
     * @param src
     *            the component to resize
     * @param dst
     *            the component whose bottom edge is to be reached
     */
    WindowResizer(Component src, Component dst) {
	window = src;
	anchor = dst;
    }

    /**
     * Perform window fitting.
     */
    @Override
    public final void run() {
	try {
	    // Sizes are read and set on the event dispatch thread after this pause. If the thread is
	    // interrupted, nothing is resized.
	    Thread.sleep(500);

	    SwingUtilities.invokeLater(() -> {
		int windowWidth = window.getWidth();
		int windowHeight = window.getHeight();

		/*
		 * Screen position of the anchor's bottom-right corner.
		 */
		final Point anchorBox = new Point(anchor.getWidth(), anchor
			.getHeight());
		SwingUtilities.convertPointToScreen(anchorBox, anchor);

		/*
		 * Screen position of the window's bottom-right corner.
		 */
		final Point windowPoint = new Point(window.getWidth(), window
			.getHeight());
		SwingUtilities.convertPointToScreen(windowPoint, window);

		/*
		 * Grow or shrink the window so its bottom meets the anchor's.
		 */
		if (0 != windowPoint.y - anchorBox.y) {
		    windowHeight += anchorBox.y - windowPoint.y;
		}

		/* Add a small margin. */
		windowHeight += 15;

		/* Apply the new size. */
		window.setSize(windowWidth, windowHeight);
	    });
	}
	catch (InterruptedException e) {
	    /* Currently do nothing. */
	}
    }
}

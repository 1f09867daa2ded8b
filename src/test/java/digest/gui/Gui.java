package digest.gui;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import static org.junit.Assert.assertTrue;

/** Runs test steps on the event dispatch thread and waits for digests computed off it. */
public final class Gui {

	public static <T> T edt(final Callable<T> step) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(step.call());
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	public static void edt(final Runnable step) throws Exception {
		SwingUtilities.invokeAndWait(step);
	}

	/** Waits up to 20 seconds for the condition, read on the event dispatch thread. */
	public static void waitFor(final BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			if (edt(() -> condition.getAsBoolean())) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("condition not reached", false);
	}
}

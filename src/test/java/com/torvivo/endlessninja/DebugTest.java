/*
 * Checks the debug overlay through a ScreenManager built by Headless. One test toggles Vars.DEBUG
 * by key and by tap. The other swaps the overlay's font and button for mocks and checks what a
 * frame draws with the flag off and with it on.
 */
package com.torvivo.endlessninja;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivo.endlessninja.entities.Button;
import com.torvivo.endlessninja.handlers.ScreenManager;

/** The debug overlay, through ScreenManager. */
public class DebugTest {

	@Test
	public void dAndTheDebugButtonToggleDebug() {
		ScreenManager manager = Headless.game();
		manager.keyUp(Input.Keys.D);
		assertTrue(Vars.DEBUG);
		manager.keyUp(Input.Keys.D);
		assertFalse(Vars.DEBUG);

		// Headless.tap takes a world point and flips y to screen space (640 - 44 = 596), so this
		// lands on the debug button, while the tap at (40, 300) misses it and leaves the flag as
		// it is.
		Headless.tap(manager, 320, 44);
		assertTrue(Vars.DEBUG);
		Headless.tap(manager, 40, 300);
		assertTrue(Vars.DEBUG);
		Headless.tap(manager, 320, 44);
		assertFalse(Vars.DEBUG);
	}

	@Test
	public void aFrameDrawsTheButtonAndWithDebugOnTheOverlay() {
		ScreenManager manager = Headless.game();
		BitmapFont font = mock(BitmapFont.class);
		Button button = mock(Button.class);
		// The private font and button are replaced by reflection, so the next render draws through
		// the mocks and can be verified.
		Headless.set(manager.debug, "font", font);
		Headless.set(manager.debug, "debugButton", button);
		manager.debug.pushToStack("pushed");

		manager.render();
		verify(button).render(any(SpriteBatch.class));
		// With DEBUG off the button is still drawn, but no overlay text is.
		verify(font, never()).draw(any(SpriteBatch.class), any(CharSequence.class), anyFloat(), anyFloat());

		// Vars.DEBUG is static and shared by all tests; Headless.start resets it to false.
		Vars.DEBUG = true;
		manager.render();
		verify(font).draw(any(SpriteBatch.class), eq("Menu Screen"), anyFloat(), anyFloat());
		// Under the headless graphics the test expects the frame-rate line to read 0.
		verify(font).draw(any(SpriteBatch.class), eq("fps: 0"), anyFloat(), anyFloat());
		verify(font).draw(any(SpriteBatch.class), eq("pushed"), anyFloat(), anyFloat());
	}
}

/*
 * Checks how the game answers key releases and taps on its links, all through a ScreenManager
 * built by Headless. The keys covered are save deletion, screen changes, a layer-speed reload, a
 * screenshot and quitting. Any global the game reaches is either mocked and put back in a finally
 * block, or is a file the test deletes, so later tests start from the same state.
 */
package com.torvivo.endlessninja;

import static com.torvivo.endlessninja.Headless.field;
import static com.torvivo.endlessninja.Headless.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import java.util.Map;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.handlers.ScreenManager;
import com.torvivo.endlessninja.screens.MenuScreen;
import com.torvivo.endlessninja.screens.PlayScreen;

/** The keys and links, through ScreenManager. */
public class KeysTest {

	/**
	 * Save lines are joined with the platform separator, as the game writes them.
	 */
	private static final String NL = System.lineSeparator();

	@Test
	public void storeAndLogoReleasesOpenTheirAddresses() {
		ScreenManager manager = Headless.game();
		Net net = Gdx.net;
		// The real Net is kept so that the finally block can restore it for the tests that follow.
		Gdx.net = mock(Net.class);
		try {
			// A tap away from both links must open nothing.
			Headless.tap(manager, 40, 300);
			verifyNoInteractions(Gdx.net);
			Headless.tap(manager, 180, 363);
			verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.torvivo.endlessninja");
			Headless.tap(manager, 328, 14);
			verify(Gdx.net).openURI("http://studio.example");
			verifyNoMoreInteractions(Gdx.net);
		} finally {
			Gdx.net = net;
		}
	}

	@Test
	public void yDeletesTheSave() {
		ScreenManager manager = Headless.game();
		// The save is overwritten after the game has loaded it. Y must then reset both heights to
		// 0 and keep the leading "1".
		Gdx.files.local(Headless.SAVE).writeString("1" + NL + "5" + NL + "9", false);
		manager.keyUp(Input.Keys.Y);
		assertEquals("1" + NL + "0" + NL + "0", Gdx.files.local(Headless.SAVE).readString());
		// The debug overlay's message stack must hold the confirmation first.
		assertEquals("Deleted save game", Headless.<Array<String>>field(manager.debug, "stackMsg").first());
	}

	@Test
	public void rTAndMenuChangeTheScreenAndDisposeTheOld() {
		ScreenManager manager = Headless.game();
		// The resource manager's atlas map shows disposal. Each change of screen must drop the
		// previous screen's atlas.
		Map<String, ?> atlases = field(manager.getResources(), "atlases");
		manager.keyUp(Input.Keys.T);
		assertTrue(screen(manager) instanceof PlayScreen);
		assertFalse(atlases.containsKey("menu"));
		manager.keyUp(Input.Keys.R);
		assertTrue(screen(manager) instanceof MenuScreen);
		assertFalse(atlases.containsKey("play"));
		manager.keyUp(Input.Keys.MENU);
		assertTrue(screen(manager) instanceof PlayScreen);
		// One frame on the new screen checks that it can draw after the switch.
		manager.render();
	}

	@Test
	public void speedsTxtGivesTheLayerSpeedsAndUReadsItAgain() {
		ScreenManager manager = Headless.game();
		FileHandle speeds = Gdx.files.local("speeds.txt");
		try {
			// The four numbers are the layer speeds in order, read when the play screen is made by
			// T.
			speeds.writeString("10 20 30 40", false);
			manager.keyUp(Input.Keys.T);
			Object background = field(screen(manager), "background");
			assertEquals(10f, (Float) field(background, "firstLayerSpeed"), 0f);
			assertEquals(20f, (Float) field(background, "secondLayerSpeed"), 0f);
			assertEquals(30f, (Float) field(background, "thirdLayerSpeed"), 0f);
			assertEquals(40f, (Float) field(background, "forthLayerSpeed"), 0f);

			// With the file gone, U must fall back to the default speeds and store them in Vars.
			speeds.delete();
			manager.keyUp(Input.Keys.U);
			assertEquals(45f, Vars.FIRST_LAYER_SPEED, 0f);
			assertEquals(40f, Vars.SECOND_LAYER_SPEED, 0f);
			assertEquals(12f, Vars.THIRD_LAYER_SPEED, 0f);
			assertEquals(6f, Vars.FORTH_LAYER_SPEED, 0f);
		} finally {
			speeds.delete();
		}
	}

	@Test
	public void zTakesAScreenshot() {
		ScreenManager manager = Headless.game();
		// Headless.start points user.home at the temp folder, so this external file lands there.
		FileHandle shot = Gdx.files.external("screen_shot.png");
		shot.delete();
		manager.keyUp(Input.Keys.Z);
		assertTrue(shot.exists());
	}

	@Test
	public void escQuits() {
		ScreenManager manager = Headless.game();
		Application app = Gdx.app;
		// Gdx.app is mocked so that the exit call is only recorded and does not stop the test run.
		Gdx.app = mock(Application.class);
		try {
			manager.keyUp(Input.Keys.ESCAPE);
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}
}

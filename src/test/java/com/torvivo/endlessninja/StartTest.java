/*
 * Checks what starting the game does through MyGame itself. A first start with no save writes a
 * zero save and runs the menu's moving path. A start with an existing save loads its two heights
 * into Vars.
 */
package com.torvivo.endlessninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.entities.Tile;
import com.torvivo.endlessninja.handlers.ScreenManager;
import com.torvivo.endlessninja.screens.MenuScreen;

public class StartTest {

	private static final String NL = System.lineSeparator();

	@Test
	public void firstStartWritesTheSaveAndTheMenuRuns() {
		Headless.start();
		MyGame game = new MyGame();
		game.create();
		game.resize(360, 640);
		// With no save present, creation writes version "1" and two zero heights.
		assertEquals("1" + NL + "0" + NL + "0", Gdx.files.local(Headless.SAVE).readString());

		ScreenManager manager = Headless.field(game, "manager");
		Object menu = Headless.field(manager, "currentScreen");
		assertTrue(menu instanceof MenuScreen);
		Array<Tile> path = Headless.field(menu, "tiles");
		Tile first = path.first();
		float x = first.getRect().x;
		for (int i = 0; i < 60; i++) {
			game.render();
		}
		// Sixty frames of 1/60 s is one second, so the path's first tile is expected to move right
		// by 140 units.
		assertEquals(x + 140, first.getRect().x, 0.01f);
		game.dispose();
	}

	@Test
	public void aSavedGameGivesTheHeights() {
		Headless.start();
		Gdx.files.local(Headless.SAVE).writeString("1" + NL + "12" + NL + "40", false);
		MyGame game = new MyGame();
		game.create();
		// Creation is expected to read the last and best heights from the save into Vars.
		assertEquals(12, Vars.lastHight);
		assertEquals(40, Vars.maxHight);
		game.dispose();
	}
}

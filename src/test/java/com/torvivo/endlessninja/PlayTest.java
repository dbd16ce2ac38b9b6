/*
 * Drives whole rounds of play, frame by frame, through ScreenManager. The rounds cover the
 * countdown, the scroll and its speed-up, short and long jumps, misses, falling to the end, saving
 * heights, retry, pause, level display and the background's stage order. Private state is read
 * through Headless.field, and frames last a fixed 1/60 s, so timings can be checked as arithmetic.
 */
package com.torvivo.endlessninja;

import static com.torvivo.endlessninja.Headless.field;
import static com.torvivo.endlessninja.Headless.frames;
import static com.torvivo.endlessninja.Headless.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.entities.Herro;
import com.torvivo.endlessninja.entities.Herro.HerroState;
import com.torvivo.endlessninja.entities.background.BacgroundScreen;
import com.torvivo.endlessninja.entities.blocks.MyBlock;
import com.torvivo.endlessninja.handlers.ScreenManager;
import com.torvivo.endlessninja.screens.PlayScreen;
import com.torvivo.endlessninja.screens.UIScreen;

/** Play, through ScreenManager and PlayScreen as the game joins them. */
public class PlayTest {

	private static final String NL = System.lineSeparator();

	/**
	 * PlayScreen keeps its state private, so it is read by reflection.
	 */
	private static PlayScreen.State state(PlayScreen play) {
		return field(play, "state");
	}

	/**
	 * Starts a round and renders up to 1200 frames (20 s at 1/60 s) until ENDING. With no input
	 * the hero is expected to fall before then.
	 */
	private static PlayScreen toTheEnd(ScreenManager manager) {
		PlayScreen play = Headless.play(manager);
		for (int i = 0; i < 1200 && state(play) != PlayScreen.State.ENDING; i++) {
			manager.render();
		}
		return play;
	}

	@Test
	public void runCountsDownThenScrollsAndClimbs() {
		ScreenManager manager = Headless.game();
		// The tap is made directly, not through Headless.play, so that each countdown frame can be
		// observed.
		Headless.tap(manager, 180, 432);
		PlayScreen play = screen(manager);
		Array<MyBlock> left = field(play, "leftBlocks");
		List<Object> numbers = new ArrayList<Object>();
		// Each new currentNumber is recorded in order of first appearance. The 600-frame cap (10
		// s) stops the loop if RUNNING never comes.
		for (int i = 0; i < 600 && state(play) != PlayScreen.State.RUNNING; i++) {
			manager.render();
			Object number = field(play, "currentNumber");
			if (!numbers.contains(number)) numbers.add(number);
		}
		assertEquals(Arrays.asList(field(play, "three"), field(play, "two"), field(play, "one"), field(play, "go")), numbers);
		Herro herro = field(play, "herro");
		// The hero must start on the first left block, pressed against its right edge.
		assertSame(left.first(), herro.getBlock());
		assertEquals(left.first().getRightX(), herro.getRect().x, 0.01f);
		// The ground is expected to be gone once running begins.
		assertNull(field(play, "ground"));

		UIScreen ui = field(play, "uiScreen");
		int hight = ui.getHight();
		float speed = field(play, "currentSpeed");
		float y = left.first().getRect().y;
		frames(manager, 30);
		assertTrue(ui.getHight() > hight);
		assertTrue((Float) field(play, "currentSpeed") > speed);
		// Blocks fall at currentSpeed. Thirty frames of 1/60 s is 0.5 s, so at a speed of 200 the
		// block drops about 100. The 2-unit tolerance covers the speed-up during those frames.
		assertEquals(y - 30 * Headless.DELTA * speed, left.first().getRect().y, 2f);
		// The left column is expected to hold exactly two blocks at this point.
		assertEquals(2, left.size);
	}

	/** SPACE once the target block reaches the hero's top, then frames while the jump lasts. */
	private static void jump(ScreenManager manager, Herro herro, MyBlock target, HerroState jump) {
		// Frames until the target's bottom is no higher than the top of the hero's hit box, so the
		// jump can reach it.
		while (target.getRect().y > herro.getHitRectTopY()) {
			manager.render();
		}
		manager.keyDown(Input.Keys.SPACE);
		assertEquals(jump, herro.getState());
		// Frames are capped at 120 (2 s) so that a jump that never ends cannot hang the test.
		for (int i = 0; i < 120 && herro.getState() == jump; i++) {
			manager.render();
		}
	}

	@Test
	public void aJumpLandsOnTheOtherColumn() {
		ScreenManager manager = Headless.game();
		PlayScreen play = Headless.play(manager);
		Herro herro = field(play, "herro");
		MyBlock target = Headless.<Array<MyBlock>>field(play, "rightBlocks").first();
		jump(manager, herro, target, HerroState.JUMP_LEFT_TO_RIGHT_SHORT);
		assertEquals(HerroState.RUNNING_UP_RIGHT, herro.getState());
		assertSame(target, herro.getBlock());
		// After a short jump, the hero's right edge must touch the target's left edge.
		assertEquals(target.getRect().x, herro.getRect().x + herro.getRect().width, 0.01f);
		frames(manager, 10);
		assertTrue(herro.onBlock());
		assertEquals(PlayScreen.State.RUNNING, state(play));
	}

	@Test
	public void aLongJumpEndsInARollAndAJumpThatFindsNothingInAMiss() {
		ScreenManager manager = Headless.game();
		PlayScreen play = Headless.play(manager);
		Herro herro = field(play, "herro");
		MyBlock target = Headless.<Array<MyBlock>>field(play, "rightBlocks").first();
		// Moving the target's left edge out to 290 widens the gap, so the same input becomes a
		// long jump.
		target.setPosition(290, target.getRect().y);
		jump(manager, herro, target, HerroState.JUMP_LEFT_TO_RIGHT_LONG);
		assertEquals(HerroState.ROLL_ON_RIGHT, herro.getState());
		assertSame(target, herro.getBlock());
		frames(manager, 30);
		assertEquals(HerroState.RUNNING_UP_RIGHT, herro.getState());

		// A fresh round, driven through PlayScreen directly. Touching at once, before any right
		// block has come down, gives a jump with nothing to land on.
		play = Headless.play(Headless.game());
		herro = field(play, "herro");
		play.touchDown(0, 0);
		for (int i = 0; i < 120 && herro.getState() == HerroState.JUMP_LEFT_TO_RIGHT_SHORT; i++) {
			play.update(Headless.DELTA);
		}
		assertEquals(HerroState.JUMP_LEFT_TO_RIGHT_SHORT_MISS, herro.getState());
		assertEquals(PlayScreen.State.DECELERATING, state(play));
		// Forcing a new state and updating once checks that the new animation starts over instead
		// of counting as finished.
		herro.setState(HerroState.MISS_FALL_LEFT);
		play.update(Headless.DELTA);
		assertFalse(herro.animationFinished());
	}

	@Test
	public void withNoTapTheHeroFallsAndTheHeightIsSaved() {
		// The save holds a last height of 3 and a best of 1000, so this round's height replaces
		// the last and leaves the best alone.
		ScreenManager manager = Headless.game(3, 1000);
		PlayScreen play = toTheEnd(manager);
		assertEquals(PlayScreen.State.ENDING, state(play));
		assertEquals(0f, (Float) field(play, "currentSpeed"), 0f);
		assertTrue(field(play, "showEndScreen"));
		int hight = Headless.<UIScreen>field(play, "uiScreen").getHight();
		assertTrue(hight > 0);
		assertEquals(hight, Vars.lastHight);
		// The save is rewritten as version, new last height, and the best of 1000 kept.
		assertEquals("1" + NL + hight + NL + "1000", Gdx.files.local(Headless.SAVE).readString());

		// Dropping the best to 1 makes the next round a record. The tap at (180, 159) is the retry
		// button, and both saved heights must then equal the new height.
		Vars.maxHight = 1;
		Headless.tap(manager, 180, 159);
		hight = Headless.<UIScreen>field(toTheEnd(manager), "uiScreen").getHight();
		assertEquals("1" + NL + hight + NL + hight, Gdx.files.local(Headless.SAVE).readString());
	}

	@Test
	public void retryStartsAFreshPlayScreenOnlyFromItsButton() {
		ScreenManager manager = Headless.game();
		PlayScreen play = toTheEnd(manager);
		// A tap off the retry button must leave the ended screen in place.
		Headless.tap(manager, 40, 40);
		assertSame(play, screen(manager));
		Headless.tap(manager, 180, 159);
		PlayScreen fresh = screen(manager);
		assertNotSame(play, fresh);
		assertEquals(PlayScreen.State.COUNTDOWN, state(fresh));
		// A few frames check that the fresh screen runs.
		frames(manager, 10);
	}

	@Test
	public void pauseStopsPlayUntilATapAndLeavesTheBatchColour() {
		ScreenManager manager = Headless.game();
		PlayScreen play = Headless.play(manager);
		SpriteBatch batch = field(manager, "batch");
		MyBlock block = Headless.<Array<MyBlock>>field(play, "leftBlocks").first();
		// P pauses the game. For 30 frames the block must not move and the batch colour must stay
		// white.
		manager.keyUp(Input.Keys.P);
		float y = block.getRect().y;
		frames(manager, 30);
		assertTrue(field(play, "paused"));
		assertEquals(y, block.getRect().y, 0f);
		assertEquals(Color.WHITE, batch.getColor());

		// Any tap resumes, and one frame later the block has moved down again.
		Headless.tap(manager, 180, 320);
		assertFalse(field(play, "paused"));
		frames(manager, 1);
		assertTrue(block.getRect().y < y);

		// The application's pause event pauses play the same way P does.
		manager.pause();
		assertTrue(field(play, "paused"));
		Headless.tap(manager, 180, 320);

		play = toTheEnd(manager);
		// Once the round has ended, P must not pause it.
		manager.keyUp(Input.Keys.P);
		assertFalse(field(play, "paused"));
		frames(manager, 2);
		assertEquals(Color.WHITE, batch.getColor());
	}

	@Test
	public void progressShowsLevelsTheHighScoreAndTheBackgroundLayers() {
		// A saved best of 5 is expected to make the UI show the high score.
		ScreenManager manager = Headless.game(0, 5);
		PlayScreen play = Headless.play(manager);
		UIScreen ui = field(play, "uiScreen");
		assertTrue(field(ui, "showHighScore"));
		assertEquals(Color.WHITE, Headless.<SpriteBatch>field(manager, "batch").getColor());

		for (int level : new int[] { 500, 1000, 1500, 2000, 2000 }) {
			// (level + 1) * 18 sets the height one step of 18 past the level mark, for example
			// 9018 for 500. The repeated 2000 checks that the level holds once the last mark is
			// reached.
			Headless.set(play, "currentHight", (level + 1) * 18f);
			frames(manager, 1);
			assertEquals(level, (int) (Integer) field(ui, "level"));
		}

		BacgroundScreen background = field(play, "background");
		// 60 * 200 updates simulate 200 s of scrolling. Each background state is recorded on first
		// appearance, so the list gives their order.
		background.setMoving(true);
		List<Object> states = new ArrayList<Object>();
		for (int i = 0; i < 60 * 200; i++) {
			background.update(Headless.DELTA);
			Object state = field(background, "state");
			if (!states.contains(state)) states.add(state);
		}
		assertEquals(Arrays.asList("TREES", "TREES_MOUNTAIN", "MOUNTAIN", "MOUNTAIN_BEACH", "BEACH", "SKY"), names(states));
	}

	/**
	 * The states are compared by name, which keeps the assertion free of the background's state
	 * type.
	 */
	private static List<String> names(List<Object> states) {
		List<String> names = new ArrayList<String>();
		for (Object s : states) names.add(s.toString());
		return names;
	}
}

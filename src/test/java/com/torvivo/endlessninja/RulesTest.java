/*
 * Checks the rules that play rests on, piece by piece. These are the tree and block file parsers,
 * a block's size, save handling, and the resource manager's null answers. They also cover pattern
 * offsets staying in their columns, difficulty and stage thresholds, and the hero's contact with a
 * block. Most tests build only the objects they need on a started headless application.
 */
package com.torvivo.endlessninja;

import static com.torvivo.endlessninja.Headless.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.entities.Herro;
import com.torvivo.endlessninja.entities.blocks.MyBlock;
import com.torvivo.endlessninja.entities.blocks.MyTreeBlock;
import com.torvivo.endlessninja.entities.blocks.Patern;
import com.torvivo.endlessninja.entities.blocks.PaternInfo;
import com.torvivo.endlessninja.handlers.ResourceManager;
import com.torvivo.endlessninja.handlers.ScreenManager;
import com.torvivo.endlessninja.info.MyBlockInfo;
import com.torvivo.endlessninja.info.MyTreeInfo;
import com.torvivo.endlessninja.info.TileInfo;
import com.torvivo.endlessninja.screens.PlayScreen;
import com.torvivo.endlessninja.screens.PlayScreen.StageInfo;

/** The rules play rests on: the file parsers, patterns, stages, saves and block contact. */
public class RulesTest {

	private static final String NL = System.lineSeparator();

	/**
	 * Joins each tile's "[name,x,y]" form, so a whole list compares as one string.
	 */
	private static String tiles(Array<TileInfo> tiles) {
		StringBuilder s = new StringBuilder();
		for (TileInfo t : tiles) s.append(t);
		return s.toString();
	}

	@Test
	public void treeFilesGiveTilesRepeatsBranchesAndLeaves() {
		// Starting the headless application makes Gdx.files available to the parser.
		Headless.start();
		MyTreeInfo info = new MyTreeInfo("rules/tree");
		// The repeated rows are expected 16 apart, at y 32, 48 and 64.
		assertEquals("[007,0,0][042,16,0][123,0,32][123,0,48][123,0,64]", tiles(info.getTileInfo()));
		assertEquals("[005,-16,0]", tiles(info.getBranchInfo(1, Vars.BRANCH_LEFT)));
		assertEquals("[006,16,0][006,32,0]", tiles(info.getBranchInfo(2, Vars.BRANCH_RIGHT)));
		// A branch or leaf that the file does not define comes back as null, not as an empty list.
		assertNull(info.getBranchInfo(1, Vars.BRANCH_RIGHT));
		assertEquals("[009,0,0]", tiles(info.getLeafInfo(1)));
		assertNull(info.getLeafInfo(2));
	}

	@Test
	public void blockFilesGiveSectionsTheRectangleAndHeights() {
		Headless.start();
		MyBlockInfo info = new MyBlockInfo("rules/block");
		assertEquals("[001,0,0][002,16,0][003,0,16]", tiles(info.getStartTiles()));
		assertEquals(3, info.getRepeatTiles().size);
		assertEquals("[002,0,0]", tiles(info.getEndTiles()));
		assertEquals(new Rectangle(1, -2, 3, 4), info.getRectInfo());
		assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(info.getStartHight(), info.getRepeatHight(), info.getEndHight()));

		ResourceManager res = new ResourceManager();
		res.loadAtlass("play", Vars.PLAY_ATLAS_ADDR);
		// The parsed info is put straight into the manager's cache, so init finds "rules/block"
		// without reading it again.
		Headless.<HashMap<String, MyBlockInfo>>field(res, "blockInfos").put("rules/block", info);
		MyTreeBlock block = new MyTreeBlock(null);
		// 12 rows: 2 start, (12 - 2 - 1) / 3 = 3 repeats of 3, 1 end
		block.init(res, 10, 20, 12, "rules/block");
		assertEquals(3 + 3 * 3 + 1, Headless.<Array<?>>field(block, "tiles").size);
		// The rectangle is the block's position plus the file's offsets (10 + 1, 20 - 2). Its
		// width is two 16-unit tiles plus 3, and its height is 12 rows of 16 plus 4.
		assertEquals(new Rectangle(10 + 1, 20 - 2, 32 + 3, 12 * 16 + 4), block.getRect());
		res.dispose();
	}

	@Test
	public void resourcesSaveLoadDeleteAndAnswerNullForWhatIsMissing() {
		Headless.start();
		ResourceManager res = new ResourceManager();
		String file = "target/rules.sav";
		Gdx.files.local(file).delete();
		Vars.lastHight = 12;
		Vars.maxHight = 40;
		// With no file present, loadFile writes the current heights and returns them. The second
		// call must read the same lines back even though Vars has been cleared.
		assertEquals(Arrays.asList("1", "12", "40"), list(res.loadFile(file)));
		Vars.lastHight = Vars.maxHight = 0;
		assertEquals(Arrays.asList("1", "12", "40"), list(res.loadFile(file)));
		res.deleteSaves(file);
		// deleteSaves keeps the leading "1" and zeroes both heights.
		assertEquals("1" + NL + "0" + NL + "0", Gdx.files.local(file).readString());

		res.loadAtlass("play", Vars.PLAY_ATLAS_ADDR);
		// Loading an atlas under a key that is already held returns false.
		assertFalse(res.loadAtlass("play", Vars.PLAY_ATLAS_ADDR));
		assertNull(res.getTexure("none", "pause"));
		assertNull(res.getTexure("play", "none"));
		assertNull(res.getFont("none"));
		assertNull(res.getBlockInfo("play_data/none"));
		res.dispose();
	}

	private static List<String> list(Array<String> lines) {
		return Arrays.asList(lines.toArray(String.class));
	}

	/**
	 * Gives a test block of the given column type, 100 high from y 0.
	 */
	private static MyBlock block(MyBlock.BlockType type, float x, float width) {
		MyBlock block = new MyBlock(null);
		block.setType(type);
		block.getRect().set(x, 0, width, 100);
		return block;
	}

	@Test
	public void patternsKeepEachNewBlockInItsColumn() {
		ScreenManager manager = Headless.game();
		// A real PlayScreen is given, built on a started game.
		Patern patern = new Patern(new PlayScreen(manager));
		patern.setHight(0);
		for (int i = 0; i < 400; i++) {
			boolean left = i % 2 == 0;
			// a left block's right edge, or a right block's left edge, anywhere in its column
			float edge = left ? -8 + (i * 7) % 109 : 260 + (i * 7) % 109;
			// For example, i = 3 is a right block with (3 * 7) % 109 = 21, so its left edge is at
			// 281. A left block's x is its edge minus its width of 48.
			patern.setBlock(block(left ? MyBlock.BlockType.LEFT_BLOCK : MyBlock.BlockType.RIGHT_BLOCK, left ? edge - 48 : edge, 48));
			patern.setCurrentSpeed(200 + i);
			patern.generate();
			// Each PaternInfo x is an offset from the previous edge, and the column flips with
			// every block.
			for (PaternInfo info = patern.getNextBlock(); info != null; info = patern.getNextBlock()) {
				edge += info.getPosition().x;
				left = !left;
				assertTrue("edge " + edge, left ? edge >= -8 && edge <= 100 : edge >= 260 && edge <= 368);
			}
			// Once a pattern is used up, getNextBlock keeps answering null.
			assertNull(patern.getNextBlock());
		}
	}

	@Test
	public void difficultyFollowsTheHeightAndKeepsItAtExactly1000And2000() {
		// Difficulty depends only on the height set here, so no screen is needed.
		Patern patern = new Patern(null);
		// 1000 still counts as EASY and 2000 as NORMAL. The final 1000, set after HARD, must stay
		// HARD, so difficulty never drops back.
		float[] hights = { 999, 1000, 1001, 2000, 2001, 1000 };
		String[] expected = { "EASY", "EASY", "NORMAL", "NORMAL", "HARD", "HARD" };
		for (int i = 0; i < hights.length; i++) {
			patern.setHight(hights[i]);
			assertEquals("at " + hights[i], expected[i], patern.getDifficulty().name());
		}
	}

	@Test
	public void stagesStepWithTheHeightNeverPastTheLastAndPickTheirBlocks() throws Exception {
		ScreenManager manager = Headless.game();
		manager.keyUp(Input.Keys.T);
		PlayScreen play = Headless.screen(manager);
		// getNextBlockName is private, so it is called by reflection.
		Method next = PlayScreen.class.getDeclaredMethod("getNextBlockName");
		next.setAccessible(true);
		StageInfo[] stages = StageInfo.values();
		for (int i = 1; i < stages.length; i++) {
			// Sets the height one 18-unit step past each stage's value, and the two frames let the
			// screen pick up the new stage.
			Headless.set(play, "currentHight", (Integer) field(stages[i], "value") * 18f + 18f);
			Headless.frames(manager, 2);
			StageInfo stage = field(play, "currentStage");
			// The stage stops at the second-to-last value, so the last one is never entered.
			assertEquals(stages[Math.min(i, stages.length - 2)], stage);
			// The name without its "play_data/" prefix must be one of the current stage's entries
			// in BLOCKS_NAMES.
			String name = ((String) next.invoke(play)).substring("play_data/".length());
			assertTrue(name, Arrays.asList(Vars.BLOCKS_NAMES[stage.ordinal()]).contains(name));
		}
	}

	@Test
	public void theHeroIsOnABlockByTheHitBoxEdgeOnTheBlocksSide() {
		ScreenManager manager = Headless.game();
		manager.keyUp(Input.Keys.T);
		Herro herro = field(Headless.screen(manager), "herro");
		assertFalse(herro.onBlock());
		float width = herro.getRect().width;

		herro.setBlock(block(MyBlock.BlockType.LEFT_BLOCK, 0, 50));
		// The left block spans x 0 to 50. A hero at x 52 counts as on it, as it does at y -30, but
		// not at x 53 or above the block's top at y 101.
		herro.setPosition(52, 50);
		assertTrue(herro.onBlock());
		herro.setPosition(52, -30);
		assertTrue(herro.onBlock());
		herro.setPosition(53, 50);
		assertFalse(herro.onBlock());
		herro.setPosition(52, 101);
		assertFalse(herro.onBlock());

		herro.setBlock(block(MyBlock.BlockType.RIGHT_BLOCK, 200, 50));
		// The right block's left edge is at 200. The hero's right edge counts as on it at 198 but
		// not at 197.
		herro.setPosition(198 - width, 50);
		assertTrue(herro.onBlock());
		herro.setPosition(198 - width, -30);
		assertTrue(herro.onBlock());
		herro.setPosition(197 - width, 50);
		assertFalse(herro.onBlock());
	}
}

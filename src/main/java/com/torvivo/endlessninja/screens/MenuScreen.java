/*
 * Draws and animates the main menu: several parallax layers of tiles, trees and grass scroll
 * sideways at their own speeds behind a running hero, with title art, run and store buttons and
 * the best and last scores drawn on top. create must run first; it loads the menu atlas, tree data
 * and fonts and fills every layer. After that, update moves each layer and recycles its pieces,
 * and render paints the layers from back to front. Each layer array is kept ordered from left to
 * right. A piece whose x passes the right edge is popped and freed to a pool, and a new piece is
 * prepended at index 0 once the leftmost piece has moved far enough right.
 */
package com.torvivo.endlessninja.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.entities.Button;
import com.torvivo.endlessninja.entities.MenuHerro;
import com.torvivo.endlessninja.entities.MyStaticEntity;
import com.torvivo.endlessninja.entities.MyTreeTiled;
import com.torvivo.endlessninja.entities.Tile;
import com.torvivo.endlessninja.handlers.ScreenManager;

import java.util.Random;

public class MenuScreen extends MyScreen {

	private MenuHerro herro;
	private Array<Tile> tiles;
	private Random random = new Random();
	private Array<Tile> topTiles;
	private Tile groundTile;
	private Array<Tile> topGroundTiles;
	private Array<Tile> variusGroundTiles;
	private Array<MyTreeTiled> treesTiledFar;
	private Array<MyTreeTiled> treesTiledMiddle;
	private Array<MyTreeTiled> treesTiledNear;
	private Array<MyTreeTiled> treesFront;
	private MyTreeTiled test;
	/**
	 * Shared pool for the tiles the layers free and later obtain; tiles built with new are freed
	 * here too, so every obtain below sets texture and position again.
	 */
	private final Pool<Tile> tilePool = new Pool<Tile>() {
		@Override
		protected Tile newObject() {
			return new Tile();
		}
	};

	/**
	 * Pool for trees and grass; every obtained instance is passed through init before use.
	 */
	private final Pool<MyTreeTiled> treeTiledPool = new Pool<MyTreeTiled>() {
		@Override
		protected MyTreeTiled newObject() {
			return new MyTreeTiled();
		}
	};

	private TextureRegion endlessTex;
	private Vector2 endlessPos;

	private TextureRegion ninjaTex;
	private Vector2 ninjaPos;

	private TextureRegion lineTex;
	private Vector2 lineLeftPos;
	private Vector2 lineRightPos;

	private Button runButton;
	private TextureRegion background;
	private TextureRegion redPixel;
	private Button googlePlayButton;
	private MyStaticEntity logoButton;
	private MyStaticEntity scoreText;
	private BitmapFont scoreBig;
	private BitmapFont scoreSmall;
	private Vector2 scoreBigPos;
	private Vector2 scoreSmallPos;

	/**
	 * Widest tree rect recorded by debug.
	 */
	private float maxWidth = 0;

	public MenuScreen(final ScreenManager sm) {
		super(sm);
		// Sets the clear colour once; render clears to it every frame.
		Gdx.gl.glClearColor(110 / 255f, 180 / 255f, 166 / 255f, 1f);
	}

	@Override
	public void create() {

		manager.debug.setLine(DebugScreen.MSG_TOP_LEFT, "Menu Screen");
		// The menu atlas must be loaded before any getTexure call below, and dispose releases it.
		manager.getResources().loadAtlass("menu", "atlases/menu.atlas");

		manager.getResources().loadTreeData();

		// The strip the hero stands on has 25 tiles of 16 px, from x = -16 to 368 at y = 150,
		// cycling through endles_menu_1..4.
		tiles = new Array<>();
		for (int i = 0; i < 25; i++) {
			Tile tile = tilePool.obtain();
			tile.setPosition(i * 16 - 16, 150);
			tile.setTexture(manager.getResources().getTexure("menu", "endles_menu_" + (i % 4 + 1)));
			tiles.add(tile);
		}

		herro = new MenuHerro(this);
		// Centres the hero on x = 180, the camera centre set in MyScreen; a 40 px wide rect gives
		// x = 160.
		herro.setPosition(180 - herro.getRect().width / 2f, 162);

		// Every layer must exist before update runs, since each update method reads first() and
		// peek() of its array.
		generateFarLayer();
		generateNearLayer();
		generateFrontLayer();
		generateMiddleLayer();
		generateGround();

		test = new MyTreeTiled();
		test.init(manager.getResources(), 150, 163, "data/Tree_middle_3");

		background = manager.getResources().getTexure("menu", "tree_tiles_195");

		endlessPos = new Vector2(77, 514);
		ninjaPos = new Vector2(93, 473);

		lineLeftPos = new Vector2(10, 486);
		lineRightPos = new Vector2(265, 486);

		endlessTex = manager.getResources().getTexure("menu", "menu_endless");
		ninjaTex = manager.getResources().getTexure("menu", "menu_ninja");
		lineTex = manager.getResources().getTexure("menu", "menu_line");

		runButton = new Button(manager.getResources().getTexure("menu", "menu_button_run_normal"),
				manager.getResources().getTexure("menu", "menu_button_run_pressed"), 95, 404);

		googlePlayButton = new Button(manager.getResources().getTexure("menu", "menu_button_play_store_normal"),
				manager.getResources().getTexure("menu", "menu_button_play_store_pressed"), 148, 331);

		scoreText = new MyStaticEntity(manager.getResources().getTexure("menu", "endless_menu_score"));
		scoreText.setPosition(16, 13);

		manager.getResources().loadFont("fonts/score_font_big_outline-export.fnt", "score_big");
		manager.getResources().loadFont("fonts/score_font_small_outline-export.fnt", "score_small");

		scoreBig = manager.getResources().getFont("score_big");
		scoreSmall = manager.getResources().getFont("score_small");

		scoreBigPos = new Vector2();
		scoreSmallPos = new Vector2();

		GlyphLayout layout = new GlyphLayout();

		// The big score sits 23 px right of the score label, with its y 13 px below the label's
		// top.
		scoreBigPos.x = scoreText.getRect().x + scoreText.getRect().width + 23;
		scoreBigPos.y = scoreText.getRect().y + scoreText.getRect().height - 13;

		// Widths are measured only here, so the centring uses the scores as they are at create,
		// while render draws the current values.
		layout.setText(scoreBig, "" + Vars.maxHight);

		float scoreBigSize;
		float scoreSmallSize;

		scoreBigSize = layout.width;

		layout.setText(scoreSmall, "" + Vars.lastHight);

		scoreSmallSize = layout.width;

		// Centres the last score under the best score at bigX plus half the width difference;
		// widths 60 and 20 give bigX + 20.
		scoreSmallPos.x = scoreBigPos.x + (scoreBigSize - scoreSmallSize) / 2;
		scoreSmallPos.y = scoreText.getRect().y - 2;

		logoButton = new MyStaticEntity(manager.getResources().getTexure("menu", "logo_for_menu"));
		// Pins the logo to the bottom right corner.
		logoButton.setPosition(Vars.VIRTUAL_WIDTH - logoButton.getRect().width, 0);

		redPixel = manager.getResources().getTexure("debug", "red_pixel");
	}

	private void generateGround() {

		groundTile = new Tile(manager.getResources().getTexure("menu", "ground_tiles_08"), 0, 0);
		// One stretched tile fills the ground from y = 0 to 134, and a row of top tiles sits at y
		// = 134.
		groundTile.setDimensions(screenRect.width, 134);

		topGroundTiles = new Array<>();

		// Starts three tiles left of the screen, so the repeating 05, 06, 07 run reaches past the
		// left edge.
		for (int i = -16 * 3; i < screenRect.width; i += 16) {
			// Picks ground_tiles_05..07 cyclically; adding 3 before the second % keeps the index
			// non-negative and in order for the negative starting x values, since Java's % keeps
			// the sign.
			Tile tile = new Tile(manager.getResources().getTexure("menu", "ground_tiles_0" + ((i / 16 % 3 + 3) % 3 + 5)), i, 134);
			topGroundTiles.add(tile);
		}

		variusGroundTiles = new Array<>();
		int hight;
		int tileNum;
		int tileSpacing;
		float tileX;

		// Scatters 8 decor tiles. The first sits at x = 32, and each next one is 2 to 5 tiles (32
		// to 80 px) further right, at row 0 to 7, with texture ground_tiles_10..17. Spacings 2 and
		// 5 put the first three at 32, 64 and 144.
		for (int i = 0; i < 8; i++) {
			hight = random.nextInt(8);
			tileNum = random.nextInt(8) + 10;
			tileSpacing = random.nextInt(4) + 2;

			Tile tile = tilePool.obtain();
			tile.setTexture(manager.getResources().getTexure("menu", "ground_tiles_" + tileNum));
			if (variusGroundTiles.size == 0) {
				tileX = 2 * 16;
			} else {
				tileX = variusGroundTiles.peek().getRect().x + tileSpacing * 16;
			}
			tile.setPosition(tileX, hight * 16);
			variusGroundTiles.add(tile);
		}
	}

	/**
	 * Moves both ground rows by pom; per array and per call, at most one tile is freed and at most
	 * one refill happens.
	 */
	private void updateGround(float pom) {
		for (Tile tile : topGroundTiles) {
			tile.move(pom, 0);
		}
		if (topGroundTiles.peek().getRect().x > screenRect.width) {
			tilePool.free(topGroundTiles.pop());
		}
		// Once the leftmost top tile is right of -48, prepends textures 07, 06 and 05, each 16 px
		// left of the current first, so the new tiles read 05, 06, 07 from left to right.
		if (topGroundTiles.first().getRect().x > -16 * 3) {
			for (int i = 0; i < 3; i++) {
				Tile tile = tilePool.obtain();
				tile.setTexture(manager.getResources().getTexure("menu", "ground_tiles_0" + (7 - i)));
				tile.setPosition(topGroundTiles.first().getRect().x - 16, 134);
				topGroundTiles.insert(0, tile);
			}
		}

		for (Tile tile : variusGroundTiles) {
			tile.move(pom, 0);
		}
		if (variusGroundTiles.peek().getRect().x > screenRect.width) {
			tilePool.free(variusGroundTiles.pop());
		}

		// A new decor tile goes 2 to 4 tiles left of the leftmost one once that one passes
		// screenRect.x, at a random row.
		if (variusGroundTiles.first().getRect().x > screenRect.x) {
			Tile tile = tilePool.obtain();
			tile.setTexture(manager.getResources().getTexure("menu", "ground_tiles_" + (random.nextInt(8) + 10)));
			tile.setPosition(variusGroundTiles.first().getRect().x - (random.nextInt(3) + 2) * 16, random.nextInt(8) * 16);
			variusGroundTiles.insert(0, tile);
		}
	}

	/**
	 * Far trees start at x = 10, 130, 250 and 370 on the ground line y = 163; the canopy tile row
	 * above them is built here too.
	 */
	private void generateFarLayer() {
		treesTiledFar = new Array<>();
		for (int i = 0; i < 4; i++) {
			MyTreeTiled mtt = new MyTreeTiled();
			mtt.setType(Vars.TREE_FAR);
			mtt.init(manager.getResources(), i * 120 + 10, 163, "data/" + Vars.FAR_TREES[random.nextInt(Vars.FAR_TREES.length)]);
			treesTiledFar.add(mtt);
		}
		topTiles = new Array<>();
		for (int i = 0; i < 25; i++) {
			Tile tile = tilePool.obtain();
			// 25 tiles from x = -16 at y = 480 cycle through tree_tiles_196..198;
			// updateTopTiledLayer keeps the same three-texture order.
			tile.setPosition(i * 16 - 16, 480);
			tile.setTexture(manager.getResources().getTexure("menu", "tree_tiles_" + (i % 3 + 196)));
			topTiles.add(tile);
		}
	}

	private void updateFarLayer(float pom) {
		for (MyTreeTiled tree : treesTiledFar) {
			tree.move(pom, 0);
		}
		if (treesTiledFar.peek().getRect().x > screenRect.width) {
			treeTiledPool.free(treesTiledFar.pop());
		}
		// Once the leftmost far tree's getFarX passes the screen's left side, a new tree is added
		// with its trunk 35 to 115 px left of that tree's trunk.
		if (treesTiledFar.first().getFarX() > screenRect.x) {
			MyTreeTiled anotherOne = treeTiledPool.obtain();
			anotherOne.setType(Vars.TREE_FAR);

			// init at 0, 0 only loads the tree data; setTrunkPosition then places the tree.
			anotherOne.init(manager.getResources(), 0, 0, "data/" + Vars.FAR_TREES[random.nextInt(Vars.FAR_TREES.length)]);
			anotherOne.setTrunkPosition(treesTiledFar.first().getTrunkX() - (random.nextInt(81) + 35), 163);
			treesTiledFar.insert(0, anotherOne);
		}
	}

	private void generateNearLayer() {
		treesTiledNear = new Array<>();
		for (int i = 0; i < 6; i++) {
			MyTreeTiled mtt = treeTiledPool.obtain();
			// Six near trees, with trunks 100 px apart starting at x = -230.
			initNearTree(mtt, -230 + i * 100, 163);
			treesTiledNear.add(mtt);
		}
	}

	private void updateNearLayer(float pom) {
		for (MyTreeTiled tree : treesTiledNear) {
			tree.move(pom, 0);
		}
		// The size check guards first() and peek(), which throw on an empty Array.
		if (treesTiledNear.size > 0) {
			if (treesTiledNear.peek().getRect().x > screenRect.width) {
				treeTiledPool.free(treesTiledNear.pop());
			}
			// Gaps between near trunks are 45 to 145 px.
			if (treesTiledNear.first().getTrunkX() > Vars.NEAR_GEN_LINE) {
				MyTreeTiled anotherOne = treeTiledPool.obtain();

				anotherOne.setType(Vars.TREE_NEAR);
				initNearTree(anotherOne, 0, 0);
				anotherOne.setTrunkPosition(treesTiledNear.first().getTrunkX() - (random.nextInt(101) + 45), 163);
				treesTiledNear.insert(0, anotherOne);
			}
		}
	}

	/**
	 * Picks a random near tree and adds random branches on both sides for the TREE_3X and TREE_4X
	 * indices; any other index gets no branches.
	 */
	private void initNearTree(MyTreeTiled tree, float x, float y) {
		tree.setType(Vars.TREE_NEAR);

		int type = random.nextInt(Vars.NEAR_TREES.length);

		tree.init(manager.getResources(), x, y, "data/" + Vars.NEAR_TREES[type]);
		// For TREE_3X, the left side (argument 0) and the right side (argument 2) each get zero,
		// one or two branches, chosen independently. One branch takes a value in 10..28; two
		// branches take 10..18 and 19..28, so the pair never shares a value.
		if (type == Vars.TREE_3X) {
			int numberOfBranches = random.nextInt(3);
			if (numberOfBranches == 1) {
				tree.addBranch(0, random.nextInt(19) + 10, Vars.BRANCH_LEFT);
				tree.recalculateRect();
			} else if (numberOfBranches == 2) {
				tree.addBranch(0, random.nextInt(9) + 10, Vars.BRANCH_LEFT);
				tree.addBranch(0, random.nextInt(10) + 19, Vars.BRANCH_LEFT);
				tree.recalculateRect();
			}
			numberOfBranches = random.nextInt(3);
			if (numberOfBranches == 1) {
				tree.addBranch(2, random.nextInt(19) + 10, Vars.BRANCH_RIGHT);
				tree.recalculateRect();
			} else if (numberOfBranches == 2) {
				tree.addBranch(2, random.nextInt(9) + 10, Vars.BRANCH_RIGHT);
				tree.addBranch(2, random.nextInt(10) + 19, Vars.BRANCH_RIGHT);
				tree.recalculateRect();
			}
		} else if (type == Vars.TREE_4X) {
			int numberOfBranches = random.nextInt(2);
			if (numberOfBranches == 1) {
				tree.addBranch(0, random.nextInt(19) + 10, Vars.BRANCH_LEFT);
				tree.recalculateRect();
			}
			numberOfBranches = random.nextInt(2);
			if (numberOfBranches == 1) {
				tree.addBranch(3, random.nextInt(19) + 10, Vars.BRANCH_RIGHT);
				tree.recalculateRect();
			}
		}
	}

	private void generateFrontLayer() {

		treesFront = new Array<>();
		// Grass is placed every 16 px from x = -16 across the screen.
		for (int i = -16; i < screenRect.width; i += 16) {
			MyTreeTiled grass = treeTiledPool.obtain();
			grass.init(manager.getResources(), i, 163, "data/" + Vars.GRASS[random.nextInt(Vars.GRASS.length)]);
			treesFront.add(grass);
		}
	}

	private void updateFrontLayer(float pom) {
		for (MyTreeTiled tiled : treesFront) {
			tiled.move(pom, 0);
		}
		if (treesFront.peek().getRect().x > screenRect.width) {
			treeTiledPool.free(treesFront.pop());
		}

		// Each new grass piece sits one width left of the leftmost piece, so the grass row has no
		// gaps.
		if (treesFront.first().getRect().x > -16) {
			MyTreeTiled grass = treeTiledPool.obtain();
			grass.init(manager.getResources(), treesFront.first().getRect().x
					- treesFront.first().getRect().width, 163, "data/" + Vars.GRASS[random.nextInt(Vars.GRASS.length)]);
			treesFront.insert(0, grass);
		}
	}

	private void generateMiddleLayer() {
		treesTiledMiddle = new Array<>();
		// Middle trees start at x = 25, 145 and 265.
		for (int i = 0; i < 3; i++) {
			MyTreeTiled tree = treeTiledPool.obtain();
			tree.init(manager.getResources(), i * 120 + 25, 163, "data/" + Vars.MIDDLE_TREES[random.nextInt(Vars.MIDDLE_TREES.length)]);
			treesTiledMiddle.add(tree);
		}
	}

	private void updateMiddleLayer(float pom) {
		for (MyTreeTiled tree : treesTiledMiddle) {
			tree.move(pom, 0);
		}
		if (treesTiledMiddle.peek().getRect().x > screenRect.width) {
			treeTiledPool.free(treesTiledMiddle.pop());
		}
		// Refills once the leftmost middle tree's getFarX passes -16, with a trunk gap of 25 to 75
		// px.
		if (treesTiledMiddle.first().getFarX() > -16) {
			MyTreeTiled tree = treeTiledPool.obtain();
			initTreeMiddle(tree, 0, 0);
			tree.setTrunkPosition(treesTiledMiddle.first().getTrunkX() - (random.nextInt(51) + 25), 163);
			tree.recalculateRect();

			treesTiledMiddle.insert(0, tree);
		}
	}

	private void initTreeMiddle(MyTreeTiled tree, float x, float y) {
		String name = "data/" + Vars.MIDDLE_TREES[random.nextInt(Vars.MIDDLE_TREES.length)];
		tree.init(manager.getResources(), x, y, name);
	}

	@Override
	public void render(SpriteBatch batch) {
		// Layers are drawn back to front, each covering the earlier ones: sky, canopy row, far,
		// middle and near trees, hero, hero strip, grass and ground, then title, buttons and
		// scores.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();

		// The background tile is stretched to screen width from y = 496.
		batch.draw(background, 0, 480 + 16, Vars.VIRTUAL_WIDTH, 480);
		for (Tile tile : topTiles) {
			tile.render(batch);
		}
		for (MyTreeTiled tree : treesTiledFar) {
			tree.render(batch);
		}
		// Middle and near trees are drawn from rightmost to leftmost, so each tree overlaps the
		// one on its right.
		for (int i = treesTiledMiddle.size - 1; i >= 0; i--) {
			treesTiledMiddle.get(i).render(batch);
		}

		for (int i = treesTiledNear.size - 1; i >= 0; i--) {
			treesTiledNear.get(i).render(batch);
		}

		herro.render(batch);
		for (Tile tile : tiles) {
			tile.render(batch);
		}
		for (MyTreeTiled grass : treesFront) {
			grass.render(batch);
		}

		for (Tile tile : topGroundTiles) {
			tile.render(batch);
		}
		groundTile.render(batch);
		for (Tile tile : variusGroundTiles) {
			tile.render(batch);
		}

		batch.draw(endlessTex, endlessPos.x, endlessPos.y);
		batch.draw(ninjaTex, ninjaPos.x, ninjaPos.y);

		batch.draw(lineTex, lineLeftPos.x, lineLeftPos.y);
		batch.draw(lineTex, lineRightPos.x, lineRightPos.y);

		runButton.render(batch);
		googlePlayButton.render(batch);

		scoreText.render(batch);

		// Draws the current score values every frame at positions fixed in create.
		scoreBig.draw(batch, "" + Vars.maxHight, scoreBigPos.x, scoreBigPos.y);
		scoreSmall.draw(batch, "" + Vars.lastHight, scoreSmallPos.x, scoreSmallPos.y);

		logoButton.render(batch);
		batch.end();
	}

	@Override
	public void update(float delta) {
		// Scroll distance for this frame; the hero strip, grass and ground share it, while the
		// tree layers use their own speeds.
		float pom = Vars.MENU_TILE_SCROLL_SPEED * delta;
		for (Tile tile : tiles) {
			tile.move(pom, 0);
		}
		// Refills the hero strip with a random endles_menu tile 16 px left of the leftmost tile
		// once that tile passes -16.
		if (tiles.first().getRect().x > -16) {
			Tile tile = tilePool.obtain();
			tile.setPosition(tiles.first().getRect().x - 16, tiles.first().getRect().y);
			tile.setTexture(manager.getResources().getTexure("menu", "endles_menu_" + (random.nextInt(4) + 1)));
			tiles.insert(0, tile);
		}
		// Drops the rightmost strip tile once it is more than 16 px past the right edge.
		if (tiles.get(tiles.size - 1).getRect().x > Vars.VIRTUAL_WIDTH + 16) {
			Tile tile = tiles.get(tiles.size - 1);
			tiles.removeIndex(tiles.size - 1);
			tilePool.free(tile);
		}

		// The hero advances by Gdx's frame time, not by the delta passed in.
		herro.update(Gdx.graphics.getDeltaTime());

		float nearpom = Vars.TREE_SPEED_NEAR * delta;
		float midpom = Vars.TREE_SPEED_MIDDLE * delta;
		float farpom = Vars.TREE_SPEED_FAR * delta;

		// The canopy row moves at the far-tree speed, so it stays in step with the far trees.
		updateFarLayer(farpom);

		// Top tiles
		updateTopTiledLayer(farpom);

		updateNearLayer(nearpom);
		updateFrontLayer((pom));
		updateMiddleLayer(midpom);
		updateGround(pom);
	}

	/**
	 * Adds the same three-tile run as generateFarLayer: 196 three widths, 197 two widths and 198
	 * one width left of the leftmost tile. They are inserted in reverse so index order stays left
	 * to right.
	 */
	private void updateTopTiledLayer(float pom) {
		for (Tile tile : topTiles) {
			tile.move(pom, 0);
		}
		if (topTiles.get(topTiles.size - 1).getRect().x > screenRect.width) {
			Tile tile = topTiles.get(topTiles.size - 1);
			topTiles.removeIndex(topTiles.size - 1);
			tilePool.free(tile);
		}
		if (topTiles.first().getRect().x > -16) {
			Tile one = new Tile(manager.getResources().getTexure("menu", "tree_tiles_196"),
					topTiles.first().getRect().x - topTiles.first().getRect().width * 3, topTiles.first().getRect().y);
			Tile two = new Tile(manager.getResources().getTexure("menu", "tree_tiles_197"),
					topTiles.first().getRect().x - topTiles.first().getRect().width * 2, topTiles.first().getRect().y);
			Tile three = new Tile(manager.getResources().getTexure("menu", "tree_tiles_198"),
					topTiles.first().getRect().x - topTiles.first().getRect().width, topTiles.first().getRect().y);
			topTiles.insert(0, three);
			topTiles.insert(0, two);
			topTiles.insert(0, one);
		}
	}

	@Override
	public boolean touchDown(int x, int y) {
		// Unprojects screen pixels through the fit viewport into virtual coordinates; the results
		// of both contains calls are discarded.
		Vector3 pos = viewport.unproject(new Vector3(x, y, 1));
		runButton.contains(pos.x, pos.y);
		googlePlayButton.contains(pos.x, pos.y);
		// Returns true for every touch.
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y) {
		Vector3 pos = viewport.unproject(new Vector3(x, y, 1));
		runButton.contains(pos.x, pos.y);
		googlePlayButton.contains(pos.x, pos.y);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y) {
		// On release the first matching target wins: run opens a new PlayScreen; failing that, the
		// store button and then the logo each open a web page.
		Vector3 pos = viewport.unproject(new Vector3(x, y, 1));
		manager.debug.setLine(DebugScreen.MSG_DOWN_LEFT_1, "Touch [" + pos.x + ", " + pos.y + "] {" + x + ", " + y + "}");
		if (runButton.contains(pos.x, pos.y)) {
			manager.changeScreen(new PlayScreen(manager));
		} else if (googlePlayButton.contains(pos.x, pos.y)) {
			String uri = "https://play.google.com/store/apps/details?id=com.torvivo.endlessninja";
			Gdx.net.openURI(uri);
		} else if (logoButton.getRect().contains(pos.x, pos.y)) {
			Gdx.net.openURI("http://studio.example");
		}
		return true;
	}

	@Override
	public void dispose() {
		// Only the menu atlas is released here; the fonts and tree data are not touched.
		manager.getResources().disposeAtlas("menu");
	}

	/**
	 * Records the widest tree rect seen so far in maxWidth.
	 */
	private void debug(MyTreeTiled tree) {
		if (tree.getRect().width > maxWidth) {
			maxWidth = tree.getRect().width;
		}
	}
}

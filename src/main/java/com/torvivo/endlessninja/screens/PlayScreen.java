/*
 * Runs the vertical climbing game: a countdown, then a ground strip that scrolls away, then two
 * columns of blocks (left and right) that move down at a speed that builds up while the hero
 * climbs one column and jumps to the other on each touch. update() drives two switches each frame.
 * One covers the screen's State (countdown, scrolling, running, decelerating, end). The other
 * covers the hero's state (slips, jumps, misses, rolls). render() draws what the current State
 * needs. A new block for one column is made from a Patern entry when the newest block of the other
 * column drops to GEN_LINE. Blocks that leave the bottom of the screen are disposed. create() must
 * run before update() or render(), because it builds every entity they use.
 */
package com.torvivo.endlessninja.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.entities.Herro;
import com.torvivo.endlessninja.entities.MyScalingEntity;
import com.torvivo.endlessninja.entities.Tile;
import com.torvivo.endlessninja.entities.background.BacgroundScreen;
import com.torvivo.endlessninja.entities.blocks.MyBlock;
import com.torvivo.endlessninja.entities.blocks.MyTreeBlock;
import com.torvivo.endlessninja.entities.blocks.Patern;
import com.torvivo.endlessninja.entities.blocks.PaternInfo;
import com.torvivo.endlessninja.handlers.FileManager;
import com.torvivo.endlessninja.handlers.ScreenManager;

import java.util.Random;

/**
 * Play screen whose fields are mostly built in create(), so the constructor leaves them null apart
 * from state, the counters and tree.
 */
public class PlayScreen extends MyScreen {

	private BacgroundScreen background;
	/**
	 * Points at one of three, two, one or go. updateCountdown() moves it along, and update()
	 * watches for go to leave the countdown.
	 */
	private MyScalingEntity currentNumber;
	/**
	 * Stage reached so far; its ordinal picks the row of block names in getNextBlockName().
	 */
	StageInfo currentStage;

	LevelInfo currentlevel;

	private EndScreen endScreen;
	private MyScalingEntity go;

	/**
	 * Tiles come from the shared tilePool and are freed back to it in disposeGroundTiles(), which
	 * also sets this to null, so only the states before RUNNING may touch it.
	 */
	private Array<Tile> ground;

	private Herro herro;

	/**
	 * Ordered bottom to top: first() is the lowest block, removed once it is off screen, and
	 * peek() is the newest, used to place the next block of the other column.
	 */
	private Array<MyBlock> leftBlocks;

	/**
	 * Next thresholds to pass; update() compares them with currentHight / 18 each frame.
	 */
	LevelInfo nextLevel;

	StageInfo nextStage;
	private MyScalingEntity one;

	private Patern patern;

	private PauseScreen pauseScreen;
	private Random random;
	private TextureRegion redPixel;
	private Array<MyBlock> rightBlocks;
	private TextureRegion startGround;
	/**
	 * Moves down by the same amount as the blocks while the ground scrolls, so the start ground
	 * stays fixed to the columns.
	 */
	private Vector2 startGroundPos;
	private MyScalingEntity three;
	private MyScalingEntity two;

	private UIScreen uiScreen;
	/**
	 * Seconds since the hero started a slip fall; used with startX and startY in the fall curve of
	 * update().
	 */
	private float stateTime = 0;

	private float startX = 0;
	private float startY = 0;
	
	/**
	 * Countdown image scale, shrunk each frame from SCALE_MAX and reset when the next image is
	 * shown.
	 */
	private float scale = Vars.SCALE_MAX;
	private MyTreeBlock tree = new MyTreeBlock(this);

	/**
	 * Climbed height in world units, the sum of currentSpeed * delta; shown and used as
	 * currentHight / 18.
	 */
	private float currentHight = 0;

	private float currentSpeed = Vars.MIN_SPEED;

	/**
	 * Near edge of the block the current jump aims at and the gap to it, both set in touchDown();
	 * found marks whether a landing block was hit.
	 */
	private float farX = 0;
	private float distance = 0;

	private boolean found = false;

	private boolean paused = false;
	private boolean showEndScreen = false;

	/**
	 * Set by moveCamera() and cleared when currentCameraPos reaches endCameraPos; while set,
	 * update() slides the view horizontally.
	 */
	private boolean movingCamera = false;

	private Vars.CAMERA_MOVEMENT movingCameraState = Vars.CAMERA_MOVEMENT.NOTHING;

	private float endCameraPos = 0;
	private float currentCameraPos = 0;

	/**
	 * A separate height and speed integration shown only on a debug line; it is reset in
	 * initLevel() and does not feed the game.
	 */
	private float debugHight = 0;
	private float debugSpeed = 0;
	
	/**
	 * Level thresholds compared with currentHight / 18; when one is passed, its value goes to the
	 * UI.
	 */
	public enum LevelInfo {
		PRVI(0),
		DRUGI(500),
		TRCI(1000),
		CETVRTI(1500),
		PETI(2000),
		SESTI(2500);
		
		private int value;
		
		private LevelInfo(int value){
			this.value = value;
		}
		
		/**
		 * Returns the following constant. On the last constant the index runs past the array and
		 * throws, so update() checks the ordinal first.
		 */
		public LevelInfo next(){
			return LevelInfo.values()[this.ordinal() + 1];
		}
	}
	
	/**
	 * Stage thresholds in the same units as LevelInfo. A stage's ordinal selects which block names
	 * new blocks may use.
	 */
	public enum StageInfo {
		JEDAN(0),
		DVA(260),
		TRI(480),
		CETRI(600),
		PET(800),
		SEST(1000),
		SEDAM(1200),
		OSAM(2000),
		DEVET(2500),
		DESET(3000),
		JEDANEST(3500),
		DVANEST(4000),
		TRINEST(6200);
		
		private int value;
		
		private StageInfo(int value){
			this.value = value;
		}
		
		/**
		 * Same as LevelInfo.next(): the last constant has no successor, and update() guards
		 * against calling it there.
		 */
		public StageInfo next(){
			return StageInfo.values()[this.ordinal() + 1];
		}
	}
	
	/**
	 * Screen states. The flow in update() is COUNTDOWN, then COUNTDOWN_AND_SCROLLING or
	 * SCROLLING_GROUND, then RUNNING, then DECELERATING, then END for one frame, then ENDING.
	 */
	public enum State {
		RUNNING_HORIZONTAL,
		COUNTDOWN, COUNTDOWN_AND_SCROLLING, SCROLLING_GROUND, RUNNING, DECELERATING, PAUSE, END, ENDING;
	}
	
	private State state;
	
	public PlayScreen(ScreenManager manager) {
		super(manager);

		manager.debug.setLine(DebugScreen.MSG_TOP_LEFT, "Play Screen");
		
		// The state is set here, before create(), so the first update() starts the countdown.
		state = State.COUNTDOWN;
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
	}
	
	@Override
	public void create() {
		
		// Reads the background layer speeds from a data file before any assets are loaded.
		test();
		
		manager.getResources().loadAtlass("play", "atlases/play.atlas");
		three = new MyScalingEntity(manager.getResources().getTexure("play",
				"countdown_3"));
		two = new MyScalingEntity(manager.getResources().getTexure("play",
				"countdown_2"));
		one = new MyScalingEntity(manager.getResources().getTexure("play",
				"countdown_1"));
		go = new MyScalingEntity(manager.getResources().getTexure("play",
				"countdown_go"));

		// All four countdown images share one point, centred horizontally at two thirds of the
		// screen height, so only currentNumber decides which one shows.
		currentNumber = three;
		float posX = screenRect.width / 2f;
		float posY = screenRect.height * 2f / 3f;

		three.setPosition(posX, posY);
		two.setPosition(posX, posY);
		one.setPosition(posX, posY);
		go.setPosition(posX, posY);
		
		herro = new Herro(this);
		// The hero starts at the right screen edge; during COUNTDOWN update() runs it left until
		// it meets the first left block.
		herro.setPosition(screenRect.width, 162);	
		
		ground = new Array<Tile>();
		Tile tile;
		// Tiles start at x = -32 and step by 16 up to the screen width, so the ground covers the
		// -40 camera offset. The texture index (i / 16 % 4 + 4) % 4 + 1 cycles 1..4 also for the
		// negative x values; i = -32 gives 3 and i = -16 gives 4.
		for (int i = -32; i < screenRect.width; i += 16) {
			tile = manager.getResources().tilePool.obtain();
			tile.setTexture(manager.getResources().getTexure("play",
					"endles_menu_" + ((i / 16 % 4 + 4) % 4 + 1)));
			tile.setPosition(i, 150);
			ground.add(tile);
		}

		// Block data must be loaded before initLevel(), which builds tree blocks from play_data
		// entries.
		manager.getResources().loadBlockData();

		tree.init(manager.getResources(), 200, 300, 10, "play_data/Tree_3x");
		
		leftBlocks = new Array<MyBlock>();
		rightBlocks = new Array<MyBlock>();
		
		// initLevel() clears and fills both block arrays, so it must come after they are created.
		initLevel();
		
		uiScreen = new UIScreen(manager);
		
		patern = new Patern(this);

		manager.debug.cleanStack();
		
		random = new Random();
		
		// Levels and stages start at their first constants; the next ones hold the first
		// thresholds to pass.
		currentlevel = LevelInfo.PRVI;
		nextLevel = currentlevel.next();
		
		currentStage = StageInfo.JEDAN;
		nextStage = currentStage.next();
		
		background = new BacgroundScreen(manager);
		
		
		manager.debug.cleanStack();
		
		startGround = manager.getResources().getTexure("play", "start_ground");
		startGroundPos = new Vector2(0, 0);
		
		paused = false;
		pauseScreen = new PauseScreen(manager);
		
		showEndScreen = false;
		endScreen = new EndScreen(manager);
	}
	
	/**
	 * Resets the climb to one starting left tree and one right tree, with zero height and minimum
	 * speed. The left tree is marked generated, so checkRightBlocks() adds no partner for it,
	 * because the right tree already exists. The right tree is left unmarked, so the first new
	 * left block is generated from it when it drops to GEN_LINE.
	 */
	private void initLevel(){
		leftBlocks.clear();
		
		MyTreeBlock mbt = new MyTreeBlock(this);
		mbt.init(manager.getResources(), 30, 150, 35, "play_data/Tree_start");
		mbt.setType(MyBlock.BlockType.LEFT_BLOCK);
		mbt.setGenerated(true);
		
		leftBlocks.add(mbt);
		
		currentHight = 0;
		currentSpeed = Vars.MIN_SPEED;
		
		rightBlocks.clear();
		
		MyTreeBlock rbt = new MyTreeBlock(this);
		rbt.init(manager.getResources(), 266, 650, 35, "play_data/Tree_4x");
		rbt.setType(MyBlock.BlockType.RIGHT_BLOCK);
		
		rightBlocks.add(rbt);
		
		debugHight = currentHight;
		debugSpeed = currentSpeed;
	}

	/**
	 * Shrinks the current image by SCALE_SPEED per second. Below SCALE_MIN it resets the scale and
	 * steps three, two, one, go. The go image is never replaced, so it keeps shrinking, and
	 * update() ends the countdown once it drops below SCALE_MIN.
	 */
	public void updateCountdown(float delta) {
		scale -= Vars.SCALE_SPEED * delta;

		if (scale < Vars.SCALE_MIN && currentNumber != go) {
			
			scale = Vars.SCALE_MAX;

			if (currentNumber == three)
				currentNumber = two;
			else if (currentNumber == two)
				currentNumber = one;
			else if (currentNumber == one)
				currentNumber = go;
		}

		currentNumber.setScale(scale);
	}

	/**
	 * Draws the background first, then the world with the camera projection, then the UI and any
	 * overlays. The hero is drawn before the switch, so blocks and ground drawn in it cover the
	 * hero.
	 */
	@Override
	public void render(SpriteBatch batch) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		background.render(batch);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		herro.render(batch);

		// In COUNTDOWN the ground is drawn after both columns. In the scrolling states it is drawn
		// between the left and right blocks, so right blocks cover the tiles.
		switch (state) {
		case COUNTDOWN:
			batch.draw(startGround, startGroundPos.x, startGroundPos.y);
			currentNumber.render(batch);
			for (MyBlock block : leftBlocks)
				block.render(batch);
			for (MyBlock block : rightBlocks)
				block.render(batch);
			for (Tile tile : ground)
				tile.render(batch);
			break;
		case COUNTDOWN_AND_SCROLLING:
			batch.draw(startGround, startGroundPos.x, startGroundPos.y);
			currentNumber.render(batch);
			for (MyBlock block : leftBlocks)
				block.render(batch);
			for (Tile tile : ground)
				tile.render(batch);
			for (MyBlock block : rightBlocks)
				block.render(batch);
			break;
		case SCROLLING_GROUND:	
			
			batch.draw(startGround, startGroundPos.x, startGroundPos.y);
			
			for (MyBlock block : leftBlocks)
				block.render(batch);
			for (Tile tile : ground)
				tile.render(batch);
			for (MyBlock block : rightBlocks)
				block.render(batch);
			break;
		case RUNNING:
			for (MyBlock block : leftBlocks)
				block.render(batch);
			for (MyBlock block : rightBlocks)
				block.render(batch);
			break;
		case DECELERATING:
			for (MyBlock block : leftBlocks)
				block.render(batch);
			for (MyBlock block : rightBlocks)
				block.render(batch);
			break;
		case END:
			for (MyBlock block : leftBlocks)
				block.render(batch);
			for (MyBlock block : rightBlocks)
				block.render(batch);
			break;
		case ENDING:
			for (MyBlock block : leftBlocks)
				block.render(batch);
			for (MyBlock block : rightBlocks)
				block.render(batch);
			break;
		default:
			break;

		}

		//render debug stuff on batch
		if (Vars.DEBUG)
			renderDebug(batch);
			
		batch.end();
		
		uiScreen.render(batch);
		
		// Overlays are drawn after the world batch has ended, so they appear above the world and
		// the UI.
		if (paused){
			pauseScreen.render(batch);
		}
		
		if (showEndScreen)
			endScreen.render(batch);
	}

	/**
	 * Draws debug guide lines by stretching a single red pixel region. The region is fetched on
	 * the first call and kept afterwards.
	 */
	private void renderDebug(SpriteBatch batch) {
		if (redPixel == null)
			redPixel = manager.getResources().getTexure("debug", "red_pixel");

		batch.draw(redPixel, 259, 0, 2, screenRect.height);
		batch.draw(redPixel, 99, 0, 2, screenRect.height);
		batch.draw(redPixel, -36, 0, -4, screenRect.height);
		batch.draw(redPixel, 396, 0, 4, screenRect.height);

		batch.draw(redPixel, -40, 532, 440, 2);
	}

	@Override
	public void update(float delta) {
		
		manager.debug.setLine(DebugScreen.MSG_TOP_LEFT_1, state.name());
		// While paused, only the pause screen updates; the background, the states, the camera and
		// the UI all stay frozen.
		if (paused) 
			pauseScreen.update(delta);
		else{
		background.update(delta);
		
		// Debug speed is clamped after the height is added, so a frame can use a speed slightly
		// above MAX_SPEED.
		if (state != State.COUNTDOWN && state != State.RUNNING_HORIZONTAL){
			debugSpeed += Vars.ACCELERATION * delta;
			debugHight += debugSpeed * delta;	
			
			if (debugSpeed > Vars.MAX_SPEED)
				debugSpeed = Vars.MAX_SPEED;
				
			manager.debug.setLine(DebugScreen.MSG_DOWN_LEFT_3, "debug speed [" + (int)debugSpeed+"] hight[" +(int)(debugHight/18f)+"]");
		}
		 

		switch (state) {
		case COUNTDOWN:
			updateCountdown(delta);
			
			// The countdown ends when go has shrunk below SCALE_MIN; the hero is then bound to the
			// first left block.
			if (currentNumber == go && currentNumber.getScale() < Vars.SCALE_MIN){
				state = State.SCROLLING_GROUND;
				herro.setBlock(leftBlocks.first());	
				background.setMoving(true);	
			}	
			
			herro.update(delta);
			
			// If the hero climbs to RUN_LINE before the countdown ends, the columns start
			// scrolling early while the numbers keep counting.
			if (herro.getHitRectTopY() >= Vars.RUN_LINE){
				state = State.COUNTDOWN_AND_SCROLLING;				
				background.setMoving(true);
				
				manager.debug.startTimer();
			}
			
			// Intro run: the hero moves left, snaps to the right edge of the first left block,
			// plays RUN_UP and then climbs.
			if (herro.getState() == Herro.HerroState.RUNNING_HORIZONTAL){
				herro.move(-Vars.HERRO_RUNNING_SPEED * delta, 0);
			}
			
			if (herro.getRect().x <= leftBlocks.first().getRightX() && herro.getState() == Herro.HerroState.RUNNING_HORIZONTAL){
				herro.setState(Herro.HerroState.RUN_UP);
				herro.getRect().x = leftBlocks.first().getRightX();
			}
			
			if (herro.getState() == Herro.HerroState.RUN_UP && herro.animationFinished()){
				herro.setState(Herro.HerroState.RUNNING_UP_LEFT);	
			}
			
			if (herro.getState() == Herro.HerroState.RUNNING_UP_LEFT){
				herro.move(0, Vars.HERRO_RUNNING_SPEED * delta);
			}
			
			break;
		case COUNTDOWN_AND_SCROLLING:
			updateCountdown(delta);
			
			if (currentNumber == go && currentNumber.getScale() < Vars.SCALE_MIN){
				state = State.SCROLLING_GROUND;	
				herro.setBlock(leftBlocks.first());
				background.setMoving(true);
			}		
			
			// The ground scrolls at a fixed 200 per second, whatever currentSpeed is. Once the
			// first tile's top is below the view, the tiles go back to the pool and RUNNING
			// starts.
			for (Tile tile : ground)
				tile.move(0, -200f * delta);		
			
			if (ground.first().getTopY() < screenRect.y){
				disposeGroundTiles();	
				state = State.RUNNING;		
			}
			
			// Speed is not clamped in the scrolling states; only RUNNING caps it at MAX_SPEED.
			currentSpeed += Vars.ACCELERATION * delta;
			
			for (MyBlock block : leftBlocks)
				block.move(0, -currentSpeed * delta);
			for (MyBlock block : rightBlocks)
				block.move(0, -currentSpeed * delta);	
			
			currentHight += currentSpeed * delta;
			startGroundPos.y -= currentSpeed * delta;
			
			herro.update(delta);
			break;
		case SCROLLING_GROUND:
			
			herro.update(delta);
			
			for (Tile tile : ground)
				tile.move(0, -200f * delta);		
			
			if (ground.first().getTopY() < screenRect.y){
				disposeGroundTiles();	
				state = State.RUNNING;	
				
			}	
			
			currentSpeed += Vars.ACCELERATION * delta;
			
			for (MyBlock block : leftBlocks)
				block.move(0, -currentSpeed * delta);
			for (MyBlock block : rightBlocks)
				block.move(0, -currentSpeed * delta);	
			
			currentHight += currentSpeed * delta;
			startGroundPos.y -= currentSpeed * delta;
			
			break;
		case RUNNING:
			
			herro.update(delta);
			
			currentSpeed += Vars.ACCELERATION * delta;
			
			if (currentSpeed > Vars.MAX_SPEED)
				currentSpeed = Vars.MAX_SPEED;
						
			for (MyBlock block : leftBlocks)
				block.move(0, -currentSpeed * delta);
			for (MyBlock block : rightBlocks)
				block.move(0, -currentSpeed * delta);		
			
			currentHight += currentSpeed * delta;
			
			// Each call removes at most one block per column and generates at most one block per
			// column per frame.
			checkLeftBlocks();
			checkRightBlocks();
			
			// The hero has left its block while it should still be on one. It slips off toward the
			// opposite side, and the start point and time are recorded for the fall curve below.
			if (!herro.onBlock() && herro.shuldBeOnBlock()){
				if (herro.getBlock().getType() == MyBlock.BlockType.LEFT_BLOCK){
					herro.setState(Herro.HerroState.SLIP_FALL_LEFT);
				} else {
					herro.setState(Herro.HerroState.SLIP_FALL_RIGHT);
				}
					
				
				state = State.DECELERATING;
				stateTime = 0;
				startY = herro.getRect().y;
				startX = herro.getRect().x;	
			}
			
			break;
		case DECELERATING:
			herro.update(delta);
			// Blocks keep sliding while the speed drops, and reaching zero moves on to END.
			currentSpeed -= Vars.DECELERATION * delta;
			if (currentSpeed < 0){
				currentSpeed = 0;
				state = State.END;
			}
				
			
			for (MyBlock block : leftBlocks)
				block.move(0, -currentSpeed * delta);
			for (MyBlock block : rightBlocks)
				block.move(0, -currentSpeed * delta);
			break;
		case END:
			// END runs for one frame only. It stores the height, updates the best height, saves,
			// shows the end screen and moves to ENDING.
			manager.debug.pushToStack("Saveing file");
			Vars.lastHight = uiScreen.getHight();			
			if (Vars.lastHight > Vars.maxHight)
				Vars.maxHight = Vars.lastHight; 		
			manager.getResources().saveFile(Vars.SAVE_FILE_NAME);			
			showEndScreen = true;
			endScreen.init();
					
			background.setMoving(false);	
			state = State.ENDING;
			break;
		case ENDING:
			// Winds the leftover speed down to zero after the end screen has appeared.
			currentSpeed -= Vars.DECELERATION * delta;
			if (currentSpeed < 0) currentSpeed = 0;
			
			if (currentSpeed > 0){
				for (MyBlock block : leftBlocks)
					block.move(0, -currentSpeed * delta);
				for (MyBlock block : rightBlocks)
					block.move(0, -currentSpeed * delta);
			}	
			
			
			break;
		default:
			break;
		}		
		
		manager.debug.setLine(DebugScreen.MSG_DOWN_LEFT_1, "speed: [" + (int) currentSpeed + "] hight: ["
				+ (int)(currentHight/12) + "] herro:" +(int)herro.getRect().x);

		if (herro.getBlock() != null)
			manager.debug.setLine(DebugScreen.MSG_DOWN_LEFT_2, "on block: " + herro.onBlock() + " "
					+ herro.getBlock().getType());

		else
			manager.debug.setLine(DebugScreen.MSG_DOWN_LEFT_2, "no block");

		// Height shown is currentHight / 18 truncated; currentHight 9018 gives 501.
		uiScreen.setHight((int)(currentHight/18));
		patern.setHight(currentHight/18);
		
		manager.debug.setLine(DebugScreen.MSG_TOP_LEFT_2, patern.getDifficulty().name());
		
		// With currentHight 9018, 501 > 500 passes DRUGI: 500 goes to the UI and nextLevel becomes
		// TRCI. The ordinal guard keeps nextLevel at the last constant, so that one is never
		// passed on.
		if (nextLevel.ordinal() < LevelInfo.values().length - 1 && currentHight / 18 > nextLevel.value){
			uiScreen.setLevelInfo(nextLevel.value);
			nextLevel = nextLevel.next();		
		}
		
		// Same pattern for stages. Once nextStage is the last constant the guard stops, so
		// currentStage never reaches it.
		if (nextStage.ordinal() < StageInfo.values().length - 1 && currentHight / 18 > nextStage.value){			
			currentStage = nextStage;
			nextStage = nextStage.next();
			
			manager.debug.pushToStack("stg: " + currentStage.name());
		}			
				
		switch (herro.getState()) {
		case SLIP_FALL_LEFT:
			stateTime += delta;
			// The fall curve is y = startY + (60 - 200t)t, which rises to 4.5 above start at t =
			// 0.15 and is back at startY at t = 0.3. Meanwhile x drifts away from the block side
			// by FALLING_X_SPEED per second.
			herro.setPosition(startX + Vars.FALLING_X_SPEED * stateTime, startY + (60 - stateTime * 200) * stateTime);			
			if (herro.getTopY() < screenRect.y){
				// A fall that ends while already ENDING does not restart END, so the save and the
				// end screen run only once.
				if (state != State.ENDING)
					state = State.END;
				herro.setState(Herro.HerroState.NOTHING);		
			}
			break;
		case SLIP_FALL_RIGHT:
			stateTime += delta;
			herro.setPosition(startX - Vars.FALLING_X_SPEED * stateTime, startY + (60 - stateTime * 200) * stateTime);			
			if (herro.getTopY() < screenRect.y){
				if (state != State.ENDING)
					state = State.END;
				herro.setState(Herro.HerroState.NOTHING);		
			}
			break;
		// Missed jumps fall diagonally: from a left block the hero moves right and down, and from
		// a right block left and down.
		case MISS_FALL:
		case MISS_FALL_RIGHT:
		case MISS_FALL_LEFT:
		case JUMP_LEFT_TO_RIGHT_SHORT_MISS:
		case JUMP_RIGHT_TO_LEFT_SHORT_MISS:
		case JUMP_LEFT_TO_RIGHT_LONG_MISS:
		case JUMP_RIGHT_TO_LEFT_LONG_MISS:
			if (herro.getBlock().getType() == MyBlock.BlockType.LEFT_BLOCK){
				herro.move(Vars.HERRO_JMPING_SPEED_ON_MISS_X * delta, -Vars.HERRO_JMPING_SPEED_ON_MISS_Y * delta);
				moveCamera();
			} else {
				herro.move(-Vars.HERRO_JMPING_SPEED_ON_MISS_X * delta, -Vars.HERRO_JMPING_SPEED_ON_MISS_Y * delta);
				moveCamera();
			}
			
			break;
		// The short jump lands when a right block contains the top-right corner of the hit
		// rectangle. The hero is then placed flush against that block's left side. Passing farX
		// without landing counts as a miss.
		case JUMP_LEFT_TO_RIGHT_SHORT:
			herro.move(Vars.HERRO_JMPING_SPEED * delta, 0);
			
			for (MyBlock block : rightBlocks){
				if (block.getRect().contains(herro.getHitRectRightX(), herro.getHitRectTopY())){
					herro.setBlock(block);	
					herro.setPosition(block.getRect().x - herro.getRect().width);
					herro.setState(Herro.HerroState.RUNNING_UP_RIGHT);
					found = true;
					break;					
				}
			}
			//pad na zemlju	
			if (!found && herro.getHitRect().x > farX){
				herro.setState(Herro.HerroState.JUMP_LEFT_TO_RIGHT_SHORT_MISS);			
				
				state = State.DECELERATING;
				
				System.out.println("  -- DECELARATING 2");
				
			}
			
			moveCamera();
			break;
		// Mirror of the short right jump: the top-left corner of the hit rectangle is tested
		// against left blocks, and the hero is placed at the block's right edge.
		case JUMP_RIGHT_TO_LEFT_SHORT:
			herro.move(-Vars.HERRO_JMPING_SPEED * delta, 0);
			
			for (MyBlock block : leftBlocks){
				if (block.getRect().contains(herro.getHitRect().x, herro.getHitRectTopY())){
					herro.setBlock(block);	
					herro.setPosition(block.getRect().x + block.getRect().width);
					herro.setState(Herro.HerroState.RUNNING_UP_LEFT);
					found = true;
					break;					
				}
			}
			//pad na zemlju	
			if (!found && herro.getHitRect().x < farX){
				herro.setState(Herro.HerroState.JUMP_RIGHT_TO_LEFT_SHORT_MISS);			
				
				state = State.DECELERATING;
				
				System.out.println("  -- DECELARATING 4");
			
			}
			
			moveCamera();
			break;
		// A long jump that lands starts a roll animation instead of climbing straight away.
		case JUMP_LEFT_TO_RIGHT_LONG:
			herro.move(Vars.HERRO_JMPING_SPEED * delta, 0);
			
			for (MyBlock block : rightBlocks){
				if (block.getRect().contains(herro.getHitRectRightX(), herro.getHitRectTopY())){
					herro.setBlock(block);	
					herro.setPosition(block.getRect().x - herro.getRect().width);
					herro.setState(Herro.HerroState.ROLL_ON_RIGHT);
					break;
					
				}
			}
			
			if (!found && herro.getHitRect().x > farX){
				herro.setState(Herro.HerroState.JUMP_LEFT_TO_RIGHT_LONG_MISS);			
				
				state = State.DECELERATING;
				
				System.out.println("  -- DECELARATING 1");
			}		
			
			moveCamera();
			break;
		case JUMP_RIGHT_TO_LEFT_LONG:
			herro.move(-Vars.HERRO_JMPING_SPEED * delta, 0);
			
			for (MyBlock block : leftBlocks){
				if (block.getRect().contains(herro.getHitRect().x, herro.getHitRectTopY())){
					herro.setBlock(block);	
					herro.setPosition(block.getRect().x + block.getRect().width);
					herro.setState(Herro.HerroState.ROLL_ON_LEFT);
					found = true;
					break;					
				}
			}
			//pad na zemlju	
			if (!found && herro.getHitRect().x < farX){
				herro.setState(Herro.HerroState.JUMP_RIGHT_TO_LEFT_LONG_MISS);			
				
				state = State.DECELERATING;
				
				System.out.println("  -- DECELARATING 3 farX: " + farX + " herro " +herro.getRect().x);
			
			}
			
			moveCamera();
			break;
		// When a roll animation finishes, the hero goes back to climbing on that side.
		case ROLL_ON_LEFT:
			if (herro.animationFinished())
				herro.setState(Herro.HerroState.RUNNING_UP_LEFT);
			
			break;
		case ROLL_ON_RIGHT:
			if (herro.animationFinished())
				herro.setState(Herro.HerroState.RUNNING_UP_RIGHT);
			break;
		default:
			break;
		}
		
		// Slides currentCameraPos toward endCameraPos at CAMERA_SPEED, clamps it on arrival, and
		// copies it into screenRect.x before rebuilding the camera.
		if (movingCamera) {
			if (movingCameraState == Vars.CAMERA_MOVEMENT.LEFT) {
				currentCameraPos -= Vars.CAMERA_SPEED * delta;

				if (currentCameraPos <= endCameraPos) {
					currentCameraPos = endCameraPos;
					movingCamera = false;
				}

			} else if (movingCameraState == Vars.CAMERA_MOVEMENT.RIGHT) {
				currentCameraPos += Vars.CAMERA_SPEED * delta;

				if (currentCameraPos >= endCameraPos) {
					currentCameraPos = endCameraPos;
					movingCamera = false;
				}

			}
			screenRect.x = currentCameraPos;
			updateCameraFromRect();
		}
			uiScreen.update(delta);
		}
	}

	/**
	 * Picks a camera target that keeps the hero inside the margins. If the hero's far x is closer
	 * than LEFT_MARGINE to the view's left edge, the target moves left by the shortfall, clamped
	 * to LEFT_BORDER. If rect.x is more than RIGHT_MARGINE past the left edge, the target moves
	 * right by the excess, clamped to RIGHT_BORDER_X. When both hold, the right move wins because
	 * it runs second.
	 */
	private void moveCamera() {
		if (herro.getFarX() - screenRect.x < Vars.LEFT_MARGINE) {
			float pom = Vars.LEFT_MARGINE - (herro.getFarX() - screenRect.x);
			endCameraPos = screenRect.x - pom;

			if (endCameraPos < Vars.LEFT_BORDER)
				endCameraPos = Vars.LEFT_BORDER;

			movingCamera = true;
			movingCameraState = Vars.CAMERA_MOVEMENT.LEFT;
		}

		if (herro.getRect().x - screenRect.x > Vars.RIGHT_MARGINE) {
			float pom = herro.getRect().x - screenRect.x - Vars.RIGHT_MARGINE;
			endCameraPos = screenRect.x + pom;

			if (endCameraPos > Vars.RIGHT_BORDER_X)
				endCameraPos = Vars.RIGHT_BORDER_X;

			movingCamera = true;
			movingCameraState = Vars.CAMERA_MOVEMENT.RIGHT;
		}
	}

	public void setState(State state) {
		this.state = state;
	}

	/**
	 * Drops the lowest left block once its top is below the view. When the newest right block's
	 * bottom reaches GEN_LINE, it adds a left block offset from that block's x and top by the next
	 * pattern entry. If the pattern is empty, it is first regenerated from that block at the
	 * current speed. Marking the source block generated stops a second block from the same source.
	 */
	private void checkLeftBlocks() {
		if (leftBlocks.size > 0 && leftBlocks.first().getTopY() < screenRect.y) {
			MyBlock block = leftBlocks.first();
			leftBlocks.removeIndex(0);
			block.dispose();
		}

		if (rightBlocks.size > 0
				&& rightBlocks.peek().getRect().y <= Vars.GEN_LINE
				&& !rightBlocks.peek().hasGenerated()) {

			PaternInfo pi = patern.getNextBlock();
			if (pi == null) {
				patern.setBlock(rightBlocks.peek());
				patern.setCurrentSpeed(currentSpeed);
				patern.generate();

				pi = patern.getNextBlock();
			}
			MyTreeBlock mtb = new MyTreeBlock(this);
			mtb.init(manager.getResources(), rightBlocks.peek().getRect().x + pi.getPosition().x,
					rightBlocks.peek().getTopY() + pi.getPosition().y, pi.getHight(),
					getNextBlockName());
			mtb.setType(MyBlock.BlockType.LEFT_BLOCK);
			mtb.shiftLeft();
			
			rightBlocks.peek().setGenerated(true);
			leftBlocks.add(mtb);
			

		}
	}

	/**
	 * Mirror of checkLeftBlocks(). Here the new right block is offset from the newest left block's
	 * right edge and top, and no shiftLeft() is applied.
	 */
	private void checkRightBlocks() {
		if (rightBlocks.size > 0
				&& rightBlocks.first().getTopY() < screenRect.y) {
			MyBlock block = rightBlocks.first();
			rightBlocks.removeIndex(0);
			block.dispose();
		}

		if (leftBlocks.size > 0
				&& leftBlocks.peek().getRect().y <= Vars.GEN_LINE
				&& !leftBlocks.peek().hasGenerated()) {

			PaternInfo pi = patern.getNextBlock();
			if (pi == null) {
				patern.setBlock(leftBlocks.peek());
				patern.setCurrentSpeed(currentSpeed);
				patern.generate();

				pi = patern.getNextBlock();
			}
			MyTreeBlock mtb = new MyTreeBlock(this);
			mtb.init(manager.getResources(), leftBlocks.peek().getRightX() + pi.getPosition().x,
					leftBlocks.peek().getTopY() + pi.getPosition().y, pi.getHight(),
					getNextBlockName());
			mtb.setType(MyBlock.BlockType.RIGHT_BLOCK);
			
			leftBlocks.peek().setGenerated(true);
			rightBlocks.add(mtb);
			
			manager.debug.pushToStack("r: " + mtb.getRect().x);
		
			

		}
	}	
	
	/**
	 * Row = stage ordinal, clamped to the last row of BLOCKS_NAMES, and a random entry from that
	 * row. For example, stage PET (ordinal 4) uses row 4 when there are more than four rows.
	 */
	private String getNextBlockName(){
		int level = currentStage.ordinal();
		
		if (level < Vars.BLOCKS_NAMES.length)
			return "play_data/" + Vars.BLOCKS_NAMES[level][random.nextInt(Vars.BLOCKS_NAMES[level].length)];
		else
			return "play_data/" + Vars.BLOCKS_NAMES[Vars.BLOCKS_NAMES.length - 1][random.nextInt(Vars.BLOCKS_NAMES[Vars.BLOCKS_NAMES.length - 1].length)];
	}

	@Override
	public boolean touchDown(int x, int y) {
		if (showEndScreen)
			endScreen.touchDown(x, y);
		
		// A touch while paused only unpauses; it never starts a jump.
		if (paused)	paused = false;
		else {
			if (camera == null)
				System.out.println("Camera je null");
	
			if (state == State.RUNNING) {
				if (herro.getBlock() != null) {
	
					// Scans the opposite column bottom to top for the first block whose top is
					// above the hero's hit top. farX is set to its near edge and distance to the
					// gap from the hero's block. If none qualifies, farX and distance keep their
					// values from the previous jump.
					if (herro.getBlock().getType() == MyBlock.BlockType.LEFT_BLOCK) {
						for (int i = 0; i < rightBlocks.size; i++) {
							MyBlock block = rightBlocks.get(i);
	
							if (block.getTopY() > herro.getHitRectTopY()) {
								farX = block.getRect().x;
								distance = farX - herro.getBlock().getRightX();
								found = false;
								break;
							}
						}
	
						// Longer gaps slow the animation in proportion. A short gap of 252 gives
						// speed 252 / 2520 = 0.1.
						if (distance > Vars.LONG_DISTANCE) {
							herro.setState(Herro.HerroState.JUMP_LEFT_TO_RIGHT_LONG);
							herro.setAnimationSpeed(distance / 3360f);
						} else {
							herro.setState(Herro.HerroState.JUMP_LEFT_TO_RIGHT_SHORT);
							herro.setAnimationSpeed(distance / 2520f);
						}
	
						return true;
	
					} else if (herro.getBlock().getType() == MyBlock.BlockType.RIGHT_BLOCK) {
						herro.setState(Herro.HerroState.JUMP_RIGHT_TO_LEFT_SHORT);
						for (int i = 0; i < leftBlocks.size; i++) {
							MyBlock block = leftBlocks.get(i);
	
							if (block.getTopY() > herro.getHitRectTopY()) {
								farX = block.getRightX();
								distance = herro.getBlock().getRect().x - farX;
								found = false;
								break;
							}
						}
	
						if (distance > Vars.LONG_DISTANCE) {
							herro.setState(Herro.HerroState.JUMP_RIGHT_TO_LEFT_LONG);
							herro.setAnimationSpeed(distance / 3360f);
						} else {
							herro.setState(Herro.HerroState.JUMP_RIGHT_TO_LEFT_SHORT);
							herro.setAnimationSpeed(distance / 2520f);
						}
	
						return true;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Drags and releases only reach the end screen; play input is handled in touchDown() alone.
	 */
	@Override
	public boolean touchDragged(int x, int y) {
		if (showEndScreen)
			endScreen.touchDragged(x, y);
		
		return true;
	}

	@Override
	public boolean touchUp(int x, int y) {
		if (showEndScreen)
			endScreen.touchUp(x, y);
		
		return true;
	}
	
	/**
	 * Returns every tile to the pool, then drops the array; after this call ground is null.
	 */
	private void disposeGroundTiles(){
		for (Tile tile : ground)
			manager.getResources().tilePool.free(tile);	
		
		ground.clear();
		ground = null;
	}

	/**
	 * Releases the play atlas, the UI screen and the background.
	 */
	@Override
	public void dispose() {
		manager.getResources().disposeAtlas("play");
		uiScreen.dispose();
		background.dispose();
	}
	
	/**
	 * Lifecycle pause sets the pause overlay, except once the end screen is showing.
	 */
	@Override
	public void pause() {
		if (!showEndScreen)
			paused = true;
	}

	/**
	 * Reads speeds.txt, splits it on single spaces, and stores the first four numbers as the
	 * background layer speeds. Fewer than four tokens throws ArrayIndexOutOfBoundsException, and a
	 * token that is not a number throws NumberFormatException.
	 */
	@Override
	public void test() {
		String data = new FileManager().readDataFile("speeds.txt");
		System.out.println("data: " + data);
		String[] speeds = data.split(" ");
		
		Vars.FIRST_LAYER_SPEED = Float.parseFloat(speeds[0]);
		Vars.SECOND_LAYER_SPEED = Float.parseFloat(speeds[1]);
		Vars.THIRD_LAYER_SPEED = Float.parseFloat(speeds[2]);
		Vars.FORTH_LAYER_SPEED = Float.parseFloat(speeds[3]);
		
	}	
	
}

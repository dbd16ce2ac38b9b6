/*
 * Debug overlay screen that draws seven fixed text slots, a five-line message stack, an
 * elapsed-time clock and the frame rate, all only while Vars.DEBUG is set. It also draws a button
 * on every frame, and releasing a touch on that button flips Vars.DEBUG. Other code fills the
 * slots with setLine, adds stack lines with pushToStack and starts the clock with startTimer.
 * update advances the clock and render draws the overlay. The "debug" atlas is loaded in the
 * constructor and released in dispose.
 */
package com.torvivo.endlessninja.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.entities.Button;
import com.torvivo.endlessninja.handlers.ScreenManager;

public class DebugScreen extends MyScreen{
	
	// message array indexes
	public static final int MSG_TOP_LEFT = 1;
	public static final int MSG_TOP_LEFT_1 = 3;
	public static final int MSG_TOP_LEFT_2 = 5;
	public static final int MSG_DOWN_LEFT = 0;
	public static final int MSG_DOWN_LEFT_1 = 2;
	public static final int MSG_DOWN_LEFT_2 = 4;
	public static final int MSG_DOWN_LEFT_3 = 6;
	/**
	 * Covers indexes 0 to 6, which size both lines and positions.
	 */
	private static final int MSG_NUM = 7;
	// debug stack
	private static final int STACK_SIZE = 5;
	
	
	/**
	 * Derived from elapsed in update on each frame while the timer runs.
	 */
	private int min,sec;
	private float elapsed = 0;
	private boolean timerRunning = false;
	private String timerString = "";
	
	private BitmapFont font;
	
	private String[] lines;
	private Vector2[] positions;
	private Vector2	 fpsPosition;
	private Vector2	 timerPosition;
	
	
	/**
	 * Always holds STACK_SIZE entries, with index 0 the newest, so each entry matches a fixed slot
	 * in stackPos.
	 */
	private Array<String> stackMsg;
	private Array<Vector2> stackPos;
	
	private TextureRegion buttonOn;
	private TextureRegion buttonOff;
	private Button debugButton;
	
	
	public DebugScreen(ScreenManager manager) {
		super(manager);
		
		font = new BitmapFont();
		font.setColor(Color.WHITE);
		
		lines = new String[MSG_NUM];
		positions = new Vector2[MSG_NUM];
		
		for(int i = 0; i < MSG_NUM; i++) {
			lines[i] = "";
		}
		
		// Even indexes stack up from the bottom at y 20, 40, 60 and 80; odd indexes go down from
		// the top at height minus 60, 80 and 100.
		positions[MSG_DOWN_LEFT] = new Vector2(10, 20);
		positions[MSG_DOWN_LEFT_1] = new Vector2(10, 40);
		
		
		// Top positions are computed once, here, from screenRect.
		positions[MSG_TOP_LEFT] = new Vector2(10, (screenRect.height - 60));
		positions[MSG_TOP_LEFT_1] = new Vector2(10, (screenRect.height - 80));
		
		positions[MSG_DOWN_LEFT_2] = new Vector2(10, 60);
		
		positions[MSG_TOP_LEFT_2] = new Vector2(10, (screenRect.height - 100));
		
		positions[MSG_DOWN_LEFT_3] = new Vector2(10, 80);
		
		fpsPosition = new Vector2(screenRect.width - 60, 20);
		timerPosition = new Vector2(screenRect.width - 60, 80);
		
		stackMsg = new Array<String>();
		stackPos = new Array<Vector2>();
		
		for(int i = 0; i < STACK_SIZE; i++) {
			// Stack slots sit at y 550, 570 and so on up to 630, so the newest message is drawn
			// lowest.
			stackPos.add(new Vector2(270, (i * 20 + 550)));
			stackMsg.add("");
		}
		
		
		// buttons
		manager.getResources().loadAtlass("debug", "atlases/debug.atlas");
		buttonOn = manager.getResources().getTexure("debug", "debug_on");
		buttonOff = manager.getResources().getTexure("debug", "debug_off");
		
		debugButton = new Button(buttonOn, buttonOff, 296, 32);
		
	}

	@Override
	public void update(float delta) {
		
		if(timerRunning){
			elapsed += delta;
			// The cast applies before % and /, so 125.7 seconds gives sec 5 and min 2, shown as
			// "02:05".
			sec = (int)elapsed%60; 
			min = (int)elapsed/60;
			timerString = (min < 10 ? "0" + min : ""+ min) + ":" + (sec < 10 ? "0" + sec : ""+ sec);  
		}	
		
	}

	@Override
	public void render(SpriteBatch batch) {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		// Text is drawn only in debug mode, but the toggle button is drawn every frame so debug
		// mode can be switched back on.
		if(Vars.DEBUG) {
			
			for(int i = 0; i < MSG_NUM; i++) {
				font.draw( batch, lines[i], positions[i].x, positions[i].y );
			}
			
			font.draw(batch, timerString, timerPosition.x, timerPosition.y);
			font.draw(batch, "fps: " + Gdx.graphics.getFramesPerSecond(), fpsPosition.x, fpsPosition.y);
			
			for(int i = 0; i < stackMsg.size; i++) {
				font.draw(batch, stackMsg.get(i), stackPos.get(i).x, stackPos.get(i).y);
			}
			
		}
		
		debugButton.render(batch);
		
		batch.end();
	}

	@Override
	public void dispose() {
		manager.getResources().disposeAtlas("debug");
		font.dispose();
	}
	
	public void setLine(int index, String msg) {
		// Indexes outside 0 to 6 are ignored silently.
		if(index >= 0 && index < MSG_NUM) {
			lines[index] = msg;
		}
	}
	
	public void clear(){
		for(int i = 0; i < MSG_NUM; i++) {
			lines[i] = "";
		}
		this.cleanStack();
	}

	public void pushToStack(String msg) {
		// Inserting makes six entries; setSize then cuts the list back to five, dropping the
		// oldest message.
		stackMsg.insert(0, msg);
		stackMsg.setSize(STACK_SIZE);
	}
	
	/**
	 * Blanks the entries rather than removing them, so the size stays five and the positions stay
	 * aligned.
	 */
	public void cleanStack(){
		for(int i = 0; i < stackMsg.size; i++){
			stackMsg.set(i, "");
		}
	}
	
	@Override
	public boolean touchUp(int x, int y) {
		boolean ret = false;
		// Converts touch coordinates to world coordinates so they can be compared with the button
		// bounds.
		Vector3 pos = viewport.unproject(new Vector3(x, y, 1));
		
		if(debugButton.contains(pos.x, pos.y)) {
			// Flips debug mode and toggles the button image to match, then returns true to consume
			// the touch.
			if(Vars.DEBUG){
				Vars.DEBUG = false;
			}else {
				Vars.DEBUG = true;
			}
			ret = true;
			debugButton.toggle();
		}
		
		return ret;
	}
	
	public void startTimer(){
		timerRunning = true;
	}
}

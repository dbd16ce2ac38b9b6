/*
 * Owns the sprite batch, the resources and the debug overlay, and forwards the frame loop, resizes
 * and input to the one active screen. Construction loads the save into Vars, then creates the menu
 * screen and registers itself for input. Key releases drive debug shortcuts such as switching
 * screens, clearing the save and taking screenshots.
 */
package com.torvivo.endlessninja.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.screens.DebugScreen;
import com.torvivo.endlessninja.screens.MenuScreen;
import com.torvivo.endlessninja.screens.MyScreen;
import com.torvivo.endlessninja.screens.PlayScreen;

public class ScreenManager extends InputAdapter {

	private SpriteBatch batch;	
	private ResourceManager resources;
	public Jukebox jukebox;
	public DebugScreen debug;
	
	private MyScreen currentScreen; 
	
	public ScreenManager(){		
		batch = new SpriteBatch();
		resources = new ResourceManager();				
		Array<String> lines = resources.loadFile(Vars.SAVE_FILE_NAME);
		Vars.lastHight =  Integer.parseInt(lines.get(1));
		Vars.maxHight =  Integer.parseInt(lines.get(2));			
		// Debug screen
		debug = new DebugScreen(this);	
		
		currentScreen = new MenuScreen(this);		
		currentScreen.create();
		
		Gdx.input.setInputProcessor(this);
		// Catching the menu key lets keyUp receive it and open the play screen, instead of the
		// system handling it.
		Gdx.input.setCatchMenuKey(true);
	}

	public void render() {
		update();
		currentScreen.render(batch);		
		// The overlay is drawn after the screen with the same batch, so it ends up on top.
		debug.render(batch);
	}
	
	public void update(){
		currentScreen.update(Gdx.graphics.getDeltaTime());
		debug.update(Gdx.graphics.getDeltaTime());		
	}

	public void resize(int width, int height) {
		currentScreen.resize(width,height);
		debug.resize(width, height);
	}

	public void pause(){
		currentScreen.pause();
	}
	
	public ResourceManager getResources(){
		return resources;
	}
	
	public void changeScreen(MyScreen screen){		
		// The old screen is disposed before the new one is created. Resize is then called with the
		// current size because the new screen would otherwise get no size until the window
		// changes.
		currentScreen.dispose();		
		currentScreen = screen;		
		currentScreen.create();
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
		
	public boolean touchDown (int x, int y, int pointer, int button) { 		
		currentScreen.touchDown(x,y);			
		// A touch down is always reported as handled, while a drag returns whatever the screen
		// answers.
		return true; 
	}
	public boolean touchDragged (int x, int y, int pointer) {
		return currentScreen.touchDragged(x,y); 
	}
	public boolean touchUp (int x, int y, int pointer, int button) {
		currentScreen.touchUp(x,y); 
		debug.touchUp(x,y);
		return true;
	}
	
	public boolean keyUp (int keycode) {
		if (keycode == Input.Keys.R) changeScreen(new MenuScreen(this));
		
		if (keycode == Input.Keys.T) changeScreen(new PlayScreen(this));
		if (keycode == Input.Keys.MENU) changeScreen(new PlayScreen(this));
		if (keycode == Input.Keys.Y) {
			resources.deleteSaves(Vars.SAVE_FILE_NAME);
			debug.pushToStack("Deleted save game");
		} 
		if (keycode == Input.Keys.P) currentScreen.pause();
		if (keycode == Input.Keys.U) currentScreen.test();
		if (keycode == Input.Keys.Z) screenShot();
		if (keycode == Input.Keys.D) Vars.DEBUG = !Vars.DEBUG;
		
    	if (keycode == Input.Keys.ESCAPE) Gdx.app.exit();
    	return true;
	}
	
	private void screenShot(){
		// Reads the back buffer with flipping on so the PNG comes out top-down, copies the RGBA
		// bytes into a pixmap of the same size, and overwrites screen_shot.png in external storage
		// each time.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);

	    Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
	    BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
	    PixmapIO.writePNG(Gdx.files.external("screen_shot.png"), pixmap);
	    pixmap.dispose();
		
	}
		
    public boolean keyDown (int keycode) {

    	// Space acts as a touch at (0, 0) on the active screen.
    	if (keycode == Input.Keys.SPACE) 
    		currentScreen.touchDown(0,0);    	
    	
    	return true;
    }

	/**
	 * Screen first, then the debug overlay, then the shared resources they may draw with, and last
	 * the batch they drew with.
	 */
	public void dipose(){
		currentScreen.dispose();
		debug.dispose();
		resources.dispose();
		batch.dispose();
	}
}

/*
 * Base screen for the menu. It holds the ScreenManager, an orthographic camera fitted by a
 * FitViewport to Vars.VIRTUAL_WIDTH by VIRTUAL_HEIGHT, and screenRect covering that virtual area.
 * Its lifecycle hooks do nothing, and its touch handlers return false until a subclass overrides
 * them.
 */
package com.torvivo.endlessninja.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.handlers.ScreenManager;

public class MyScreen {

	protected ScreenManager manager;
	protected OrthographicCamera camera;
	protected Viewport viewport;
	protected Rectangle screenRect;
	
	public MyScreen(final ScreenManager sm) {
		manager = sm;
		
		camera = new OrthographicCamera();
		viewport = new FitViewport(Vars.VIRTUAL_WIDTH, Vars.VIRTUAL_HEIGHT, camera);
		// Centres the camera on (180, 320); the menu relies on x = 180 being the horizontal
		// centre.
		camera.position.set(180, 320, 0);
		screenRect = new Rectangle(0, 0, Vars.VIRTUAL_WIDTH, Vars.VIRTUAL_HEIGHT);
	}
	
	/**
	 * Initial
	 */
	public void create() {
	
	};
	
	/**
	 * Every time when screen is shown
	 */
	public void show() {};

	/**
	 * Main rendering method
	 * 
	 * @param batch Main Batch
	 */
	public void render(SpriteBatch batch) {};
	
	
	public void update(float dt) {};
	
	public void resize(int width, int height) {
		// Must run on each window resize so the fit viewport recomputes its letterboxed area.
		viewport.update(width, height);
	}
	
	public void resize() {
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public void pause() {};
	
	public void resume() {};
	
	public void hide() {}; 
	
	public void dispose() {};
	
	public Rectangle getRectangle() {
		return screenRect;
	}

	public boolean touchDown(int x, int y) {
		return false;
	};

	public boolean touchDragged(int x, int y) {
		return false;
	};

	public boolean touchUp(int x, int y) {
		return false;
	};
	
	public ScreenManager getManager() {
		return manager;
	}
	
	public void updateCameraFromRect() {
		// Centres the camera horizontally on screenRect and leaves y unchanged.
		camera.position.x = screenRect.width / 2 + screenRect.x;
	}
	
	public void test() {
		
	};
}

package com.torvivo.endlessninja;

import com.badlogic.gdx.ApplicationAdapter;
import com.torvivo.endlessninja.handlers.ScreenManager;

/**
 * Application entry: creates the ScreenManager and hands every frame and window event on to it.
 */
public class MyGame extends ApplicationAdapter {

	private ScreenManager manager;

	@Override
	public void create() {
		// Built in create rather than the constructor, because libGDX sets up its Gdx globals
		// before calling create.
		manager = new ScreenManager();
	}

	@Override
	public void render() {
		manager.render();
	}

	@Override
	public void resize(int width, int height) {
		manager.resize(width, height);
	}

	@Override
	public void pause() {
		manager.pause();
	}

	@Override
	public void dispose() {
		manager.dipose();
	}
}

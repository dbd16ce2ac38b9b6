/*
 * Game-over overlay that dims the view with a translucent black quad and draws the game-over and
 * score images, the last score from Vars.lastHight, and a retry button. Releasing a touch on the
 * retry button replaces this screen with a new PlayScreen. The constructor loads the "end_score"
 * font and dispose releases it. init must run once the score is known, because it centers the
 * score text and until then position stays at the origin.
 */
package com.torvivo.endlessninja.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.entities.Button;
import com.torvivo.endlessninja.entities.MyStaticEntity;
import com.torvivo.endlessninja.handlers.ScreenManager;

public class EndScreen extends MyScreen {
	
	private Color oldColor;
	private Color backColor;
	/**
	 * A single texture region stretched over the whole virtual screen to dim the view.
	 */
	private TextureRegion backPixel;
	
	private BitmapFont font;
	
	// entities
	private MyStaticEntity gameOver;
	private MyStaticEntity yourScore;
	private Button retryButton;
	
	private Vector2 position;
	
	public EndScreen(ScreenManager manager) {
		super(manager);
		backPixel = manager.getResources().getTexure("play", "pause_back_pixel");
		
		gameOver = new MyStaticEntity(manager.getResources().getTexure("play", "game_over"));
		yourScore = new MyStaticEntity(manager.getResources().getTexure("play", "your_score"));
		
		retryButton = new Button(manager.getResources().getTexure("play", "play_button_retray_normal"), manager.getResources().getTexure("play", "play_button_retray_pressed"));
		
		gameOver.setCenterPosition(180, 479);
		yourScore.setCenterPosition(180, 353);
		retryButton.setCenterPosition(180, 159);
		
		
		// Copies Color.BLACK so setting the alpha does not change the shared constant.
		backColor = new Color(Color.BLACK);
		backColor.a = 0.45f;
		
		manager.getResources().loadFont("fonts/score_font-export.fnt", "end_score");
		font = manager.getResources().getFont("end_score");
		position = new Vector2();
		
		resize();
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void render(SpriteBatch sb) {
		sb.begin();
		
		// Saves a copy of the batch tint and restores it after the dim quad, so later draws are
		// not tinted.
		oldColor = sb.getColor().cpy();
		sb.setColor(backColor);
		sb.draw(backPixel, 0, 0, Vars.VIRTUAL_WIDTH, Vars.VIRTUAL_HEIGHT);
		sb.setColor(oldColor);
		
		gameOver.render(sb);
		yourScore.render(sb);
		retryButton.render(sb);
		
		font.draw(sb, "" + Vars.lastHight, position.x, position.y);
		
		
		sb.end();
	}
	
	@Override
	public boolean touchDown(int x, int y) {
		Vector3 pos = viewport.unproject(new Vector3(x, y, 1));
		
		// touchDown and touchDragged both return true, consuming every touch while this screen is
		// active.
		retryButton.contains(pos.x, pos.y);
		
		return true;
	}
	
	@Override
	public boolean touchDragged(int x, int y) {
		Vector3 pos = viewport.unproject(new Vector3(x, y, 1));
		retryButton.contains(pos.x, pos.y);
		return true;
	}
	
	@Override
	public boolean touchUp(int x, int y) {
		Vector3 pos = viewport.unproject(new Vector3(x, y, 1));
		
		if(retryButton.contains(pos.x, pos.y)) {
			// A new PlayScreen is created for each retry.
			manager.changeScreen(new PlayScreen(manager));
		}
		
		return true;
	}
	
	public void init() {
		// Centers the score on (180, 330): text 60 wide and 20 high gives x 150 and y 320.
		GlyphLayout layout = new GlyphLayout(font, "" + Vars.lastHight);
		position.x = 180 - layout.width / 2;
		position.y = 330 - layout.height / 2;
	}

	@Override
	public void dispose() {
		manager.getResources().disposeFont("end_score");
	}

}

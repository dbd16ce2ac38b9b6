/*
 * Draws an image that switches between a normal and a pressed texture region, with one Rectangle
 * serving both as the draw position and as the hit area. contains hit-tests a point and stores the
 * result, and render picks its texture from that stored flag, so what is drawn follows the latest
 * contains or toggle call.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Button {

	private TextureRegion normal;
	private TextureRegion pressed;
	private boolean onButton = false; // Collison chack flag
	private Rectangle rect;

	public Button(TextureRegion normal, TextureRegion pressed) {
		this.normal = normal;
		this.pressed = pressed;
		// The rectangle starts at 0,0 until setPosition or setCenterPosition moves it.
		rect = new Rectangle();
		rect.width = normal.getRegionWidth();
		rect.height = pressed.getRegionHeight();
		onButton=false;
	}
	
	public Button(TextureRegion normal, TextureRegion pressed, int x, int y) {
		this.normal = normal;
		this.pressed = pressed;
		rect = new Rectangle(x, y, normal.getRegionWidth(), normal.getRegionHeight());
		onButton=false;
	}
	
	public void setNormalTex(TextureRegion texture) {
		this.normal = texture;
		if(rect==null){
			rect = new Rectangle();
		}
		// The position is kept while the size follows the new texture, so a centred button stays
		// anchored at its old lower-left corner; call setCenterPosition again to centre it with
		// the new size.
		rect.width = texture.getRegionWidth();
		rect.height = texture.getRegionHeight();
	}
	
	/**
	 * The hit area is not resized, so the pressed texture is drawn at the size of the normal one.
	 */
	public void setPressedTex(TextureRegion texture) {
		this.pressed = texture;
	}

	public void render(SpriteBatch batch) {
		if (!onButton) {
			batch.draw(normal, rect.x, rect.y);
		} else {
			batch.draw(pressed, rect.x, rect.y);
		}
	}

	public boolean contains(float x, float y) {
		// Every call overwrites the pressed flag, so a point outside the area clears a press set
		// earlier.
		if (rect.contains(x, y)) {
			onButton = true;
			return true;
		} else {
			onButton = false;
			return false;
		}
	}

	public void setPosition(float x, float y) {
		if(rect==null){
			rect = new Rectangle();
		}
		rect.x = x;
		rect.y = y;
	}
	
	/**
	 * This uses the current size. A 100 by 40 button centred at (180, 320) gets x 130 and y 300.
	 */
	public void setCenterPosition(float x, float y) {
		if(rect!=null){
			rect.x = x-rect.width/2;
			rect.y = y-rect.height/2;
		}
	}

	public void toggle() {
		onButton = !onButton;
	}
	
	/**
	 * This is the button's own Rectangle, so changing it moves both the hit area and the draw
	 * position.
	 */
	public Rectangle getRect(){
		return rect;
	}
}

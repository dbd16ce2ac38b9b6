/*
 * A positioned, textured rectangle. Its size comes from the texture region whenever one is
 * supplied, and render stretches the texture to the current rect size. reset drops only the
 * texture, so a reused tile needs setTexture again before render.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;

public class Tile implements Pool.Poolable{
	private Rectangle rect;
	private TextureRegion texture;
	
	public Tile() {
		rect = new Rectangle();
	}
	
	public Tile(TextureRegion texture,float x, float y){
		if(rect == null){
			rect = new Rectangle();
		}
		rect.x = x;
		rect.y = y;
		this.texture = texture;
		rect.width = texture.getRegionWidth();
		rect.height = texture.getRegionHeight();
	}
	
	//set position to Tile object. (x + tile width) will be right edge X.
	public void setPosition(float x , float y){
		if(rect == null){
			rect = new Rectangle();
		}
		rect.x = x;
		rect.y = y;
	}
	
	public void move(float x, float y){
		rect.x += x;
		rect.y += y;
	}
	
	/**
	 * Resizes rect to the region, overwriting any earlier setDimensions values.
	 */
	public void setTexture(TextureRegion texture){
		this.texture = texture;
		if(rect == null){
			rect = new Rectangle();
		}
		rect.width = texture.getRegionWidth();
		rect.height = texture.getRegionHeight();
	}
	
	public Rectangle getRect(){
		return rect;
	}
	
	public float getTopY(){
		return rect.y + rect.height;
	}
	
	/**
	 * Overrides the texture-derived size; render then scales the texture to this size.
	 */
	public void setDimensions(float width, float height){
		rect.height = height;
		rect.width = width;
	}
	
	public void render(SpriteBatch batch){
		batch.draw(texture, rect.x,rect.y,rect.width,rect.height);
	}
	
	@Override
	public String toString(){
		return rect.toString();
	}

	@Override
	public void reset() {
		// The rect is kept, so position and size survive pooling.
		texture = null;
	}
}

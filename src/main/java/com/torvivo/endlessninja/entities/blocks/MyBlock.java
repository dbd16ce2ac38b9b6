/*
 * Base poolable block that holds a bounding rectangle, a side type and a generated flag. Its init,
 * render, move, setPosition, dispose and reset do nothing here, so subclasses supply the real
 * behaviour. Each instance takes a unique id from a static counter. renderDebug fetches a debug
 * texture on first use and caches it, then draws a half-transparent box over rect labelled with
 * the id.
 */
package com.torvivo.endlessninja.entities.blocks;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.torvivo.endlessninja.handlers.ResourceManager;
import com.torvivo.endlessninja.screens.PlayScreen;

public class MyBlock implements Pool.Poolable{
	public static enum BlockType {
		LEFT_BLOCK, RIGHT_BLOCK
	}

	/**
	 * Shared counter: each constructor takes its current value and then increments it, so ids run
	 * 0, 1, 2 in construction order.
	 */
	private static int ID = 0;
	private TextureRegion redPixel;
	
	public int id;
	protected Rectangle rect;
	protected BlockType type;
	protected boolean generated = false;
	protected PlayScreen screen;
	
	public MyBlock(PlayScreen screen){
		id = ID++;
		this.screen = screen;
		rect = new Rectangle();
	}
	
	public void init(ResourceManager res, float x, float y, int height, String filename) {}
	
	public void render(SpriteBatch sb){}
	
	protected void renderDebug(SpriteBatch sb){
		if (redPixel == null){
			redPixel = screen.getManager().getResources().getTexure("debug", "red_pixel");
		}
		// Half alpha makes the debug box see-through; the colour is set back to opaque afterwards
		// so later draws in the batch are not tinted.
		sb.setColor(1, 1 ,1, 0.5f);
		sb.draw(redPixel, rect.x, rect.y, rect.width, rect.height);
		sb.setColor(1, 1, 1, 1);
		// The id is drawn inset 2 units from the rect's top-left corner.
		screen.getManager().getResources().getFont("default").draw(sb, ""+id, rect.x + 2, rect.y+rect.height - 2);
	}
	
	public void setPosition(float x, float y){}
	
	public void move(float x, float y) {}
	
	public Rectangle getRect() {
		return rect;
	}
	
	public float getTopY() {
		return rect.y + rect.height;
	}
	
	public float getRightX() {
		return rect.x + rect.width;
	}
	
	public void setType(BlockType type) {
		this.type = type;
	}

	public BlockType getType() {
		return type;
	}
	
	public void dispose(){};

	@Override
	public void reset() {}
	
	public boolean hasGenerated() {
		return generated;
	}
	
	public void setGenerated(boolean generated) {
		this.generated = generated;
	}
}

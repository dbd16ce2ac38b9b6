package com.torvivo.endlessninja.entities.blocks;

import com.badlogic.gdx.math.Vector2;

/**
 * One block of a pattern: its offset from the block it follows and its height in tile rows.
 */
public class PaternInfo {

	/**
	 * setPosition changes this vector in place, and getPosition returns the same object, so
	 * holders of it see later changes.
	 */
	private Vector2 position = new Vector2();
	private int hight;

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setHight(int hight) {
		this.hight = hight;
	}

	public int getHight() {
		return hight;
	}
}

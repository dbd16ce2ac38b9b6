package com.torvivo.endlessninja.info;

/**
 * One tile of a tree or block file: its padded region number and its offset from the owner's
 * origin.
 */
public class TileInfo {

	private String name;
	private float x;
	private float y;

	public TileInfo(String name, float x, float y) {
		this.name = name;
		this.x = x;
		this.y = y;
	}

	public String getName() {
		return name;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	@Override
	public String toString() {
		// Coordinates are cut to whole numbers, so 16.7 prints as 16. This gives the [name,x,y]
		// form the tests compare.
		return "[" + name + "," + (int) x + "," + (int) y + "]";
	}
}

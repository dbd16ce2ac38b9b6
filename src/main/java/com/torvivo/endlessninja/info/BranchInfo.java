/*
 * Holds a branch's type, its side (LEFT or RIGHT) and the tile infos in the order they were added;
 * toString prints a header line, then each tile.
 */
package com.torvivo.endlessninja.info;

import com.badlogic.gdx.utils.Array;

public class BranchInfo {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	
	private int type;
	private int side;
	private Array<TileInfo> tiles;
	
	public BranchInfo(int type, int side){
		this.type = type;
		this.side = side;
		this.tiles = new Array<TileInfo>();
	}
	
	public void addTileInfo(TileInfo tile){
		tiles.add(tile);
	}
	
	public Array<TileInfo> getTilesInfo(){
		// Returns the live array, so changes the caller makes show up here.
		return tiles;
	}
	
	public int getType(){
		return type;
	}
	
	public int getSide(){
		return side;
	}
	
	
	public String toString(){
		String str ="type: "+type+" side:"+side+"\n";
		for (TileInfo ti : tiles){
			str=str+ ti.toString();
		}
				
		return str;
	}
	
}

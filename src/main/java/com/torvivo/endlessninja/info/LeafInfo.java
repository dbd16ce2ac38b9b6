/*
 * Holds a leaf's type and its tile infos in the order they were added, and prints them as a type
 * line followed by each tile.
 */
package com.torvivo.endlessninja.info;

import com.badlogic.gdx.utils.Array;

public class LeafInfo {

	
	private int type;
	private Array<TileInfo> tiles;
	
	public LeafInfo(int type){
		this.type = type;
		this.tiles = new Array<TileInfo>();
	}
	
	public void addTileInfo(TileInfo tile){
		tiles.add(tile);
	}
	
	
	public String toString(){
		String str ="type: "+type+"\n";
		for (TileInfo ti : tiles){
			str=str+ ti.toString();
		}
				
		return str;
	}

	public int getType() {
		return type;
	}

	public Array<TileInfo> getTiles() {
		return tiles;
	}
	
	
	
}

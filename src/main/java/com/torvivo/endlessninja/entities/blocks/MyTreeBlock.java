/*
 * Builds a tree-shaped block from pooled tiles laid out by a block-info description. Start tiles
 * go at offsets from (x, y), repeat tiles are stacked above them a number of times worked out from
 * the requested height, and end tiles go on top of the last tile added. rect then becomes the
 * bounding box of all tile origins, widened by the first tile's size and adjusted by the info's
 * rect. move shifts rect and every tile together, setPosition and shiftLeft are built on move, and
 * dispose returns the tiles to the pool.
 */
package com.torvivo.endlessninja.entities.blocks;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.entities.Tile;
import com.torvivo.endlessninja.handlers.ResourceManager;
import com.torvivo.endlessninja.info.MyBlockInfo;
import com.torvivo.endlessninja.info.TileInfo;
import com.torvivo.endlessninja.screens.PlayScreen;

public class MyTreeBlock extends MyBlock {
	
	Array<Tile> tiles;
	private MyBlockInfo myInfo;
	
	public MyTreeBlock(PlayScreen screen) {
		super(screen);
		
	}
	
	@Override
	public void init(ResourceManager res, float x, float y, int height, String filename) {
		tiles = new Array<Tile>();
		
		myInfo = res.getBlockInfo(filename);
		
		Tile tile;
		float baseY;
		
		for (TileInfo i: myInfo.getStartTiles()){
			tile = res.tilePool.obtain();
			tile.setTexture(res.getTexure("play", "blocks_"+i.getName()));
			tile.setPosition(i.getX() + x, i.getY() + y);
			tiles.add(tile);
		}
		
		// Top edge of the last start tile added; the repeat section is stacked from here, so at
		// least one start tile is expected.
		baseY = tiles.peek().getRect().y + tiles.peek().getRect().height;
		
		//fill with repeat tiles
		float maxY = 0;
		// Integer division drops the remainder: height 20, start 4, end 3, repeat 4 gives
		// (20-4-3)/4 = 3 repeats. A repeat height of 0 throws ArithmeticException.
		int cnt = (height - myInfo.getStartHight() - myInfo.getEndHight())/myInfo.getRepeatHight();
		
		for (int i=0;i<cnt;++i){
			for (TileInfo info: myInfo.getRepeatTiles()){
				if (info.getY() > maxY) maxY = info.getY();
				tile = res.tilePool.obtain();
				tile.setTexture(res.getTexure("play", "blocks_"+info.getName()));
				// Each repeat step rises by repeatHight tile heights: with repeat height 2 and
				// 8-unit tiles, step i=1 starts 16 above baseY, plus the tile's own y offset.
				tile.setPosition(info.getX() + x, baseY + (myInfo.getRepeatHight() * i * tile.getRect().height) + info.getY());
				tiles.add(tile);
			}
		}
		
		// Recomputed from the last tile added, which is the last repeat tile, or the last start
		// tile when cnt is 0.
		baseY = tiles.peek().getRect().y + tiles.peek().getRect().height;
		
		//add ends of tree to tiles
		for (TileInfo info: myInfo.getEndTiles()){
			tile = res.tilePool.obtain();
			tile.setTexture(res.getTexure("play", "blocks_"+info.getName()));
			tile.setPosition(info.getX() + x, info.getY() + baseY);
			tiles.add(tile);
		}
		
		//fill specified rect
		rect = new Rectangle(0,10,50,100);
		calculateRect();
	}
	
	/**
	 * Spans tile origins and adds one tile size, taken from the first tile. For example, x from
	 * 100 to 116 with 8-wide tiles and a rect-info width of -2 gives a width of 8+16-2 = 22.
	 */
	private void calculateRect(){
		float minx = tiles.first().getRect().x;
		float maxx = tiles.first().getRect().x;
		float miny = tiles.first().getRect().y;
		float maxy = tiles.first().getRect().y;
		
		for (Tile tile: tiles){
			if (tile.getRect().getX() < minx) 
				minx = tile.getRect().getX();
			if (tile.getRect().getX() > maxx) 
				maxx = tile.getRect().getX();
			if (tile.getRect().getY() < miny) 
				miny = tile.getRect().getY();
			if (tile.getRect().getY() > maxy) 
				maxy = tile.getRect().getY();	
		}
		Rectangle cr = myInfo.getRectInfo();
		
		rect.x =  cr.x + minx;
		rect.y =  cr.y + miny;
		rect.width = tiles.first().getRect().width + (maxx-minx) + cr.width;
		rect.height = tiles.first().getRect().height + (maxy-miny) + cr.height;
	}
	
	public void render(SpriteBatch sb){
		for (Tile tile: tiles)
			tile.render(sb);
		if (Vars.DEBUG)
			renderDebug(sb);
	}
	
	public void move(float x, float y) {
		rect.x += x;
		rect.y += y;
		for (Tile tile: tiles)
			tile.move(x, y);
	}
	
	/**
	 * Turns the absolute target for rect's corner into a delta, so the tiles keep their offsets
	 * from rect.
	 */
	public void setPosition(float x, float y) {
		float pomX = x - rect.x;
		float pomY = y - rect.y;
		move(pomX, pomY);
	}
	
	/**
	 * Moves the block left by exactly its own width.
	 */
	public void shiftLeft(){
		setPosition(rect.x-rect.width, rect.y);
	}
	
	@Override
	public void dispose(){
		for (Tile tile: tiles)
			screen.getManager().getResources().tilePool.free(tile);
		tiles.clear();
		tiles = null;
	}

	@Override
	public void reset() {}
	
	@Override
	public String toString(){
		String str = "---------------\n";
		str += myInfo.getFilename() + "\n"; 
		str += "hights start: "+myInfo.getStartHight()+" repeat: "+myInfo.getRepeatHight()+" end: "+myInfo.getEndHight()+"\n";
		str += "-----\n";
		float y = tiles.first().getRect().y;
		for (Tile tile: tiles){
			if (tile.getRect().y > y) {
				y = tile.getRect().y;
				str += "\n";
			}
			str += "["+(int)tile.getRect().x+", "+(int)tile.getRect().y+"] ";
		}
		str += "\n---------------";
		return str;
	}
}

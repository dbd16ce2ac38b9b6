/*
 * Builds a tree out of small textured tiles from layout data looked up by name, keeps every tile
 * at world coordinates, and keeps rect as the tree's bounding box. init must run first: it creates
 * the tile list and stores the layout data and resource manager that addBranch needs. addBranch
 * appends branch tiles and then leaf tiles relative to the trunk, the first tile in the list. move
 * and setPosition shift rect and every tile by the same amount, while setTrunkPosition moves the
 * tiles and then rebuilds rect from them. reset empties the tile list so a pooled instance can be
 * reused.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.handlers.ResourceManager;
import com.torvivo.endlessninja.info.MyTreeInfo;
import com.torvivo.endlessninja.info.TileInfo;

public class MyTreeTiled extends MyEntity implements Pool.Poolable{
	
	private Array<Tile> tiles;
	
	private TextureRegion redPixel;
	private ResourceManager res;
	
	/**
	 * Stays -1 until setType is called; reset does not restore it.
	 */
	private int type = -1;
	
	private MyTreeInfo myInfo;
	
	public MyTreeTiled() {
		super();
	}
	
	public MyTreeTiled(TextureRegion texture) {
		super(texture);
	}
	
	/**
	 * minx and maxx start at 0, so only negative x offsets push rect.x left, and height is
	 * measured from the base. For example, offsets x -16, 0, 32 and top y 48 give rect.x = x - 16,
	 * width = 16 + 32 + 16 = 64 and height = 48 + 16 = 64. The added 16 counts the last tile's own
	 * width.
	 */
	public void init(ResourceManager res, float x , float y, String filename) {
		tiles = new Array<Tile>();
		if(rect == null){
			rect = new Rectangle();
		}
		rect.x = x;
		rect.y = y;
		
		float minx,maxx,maxy;
		minx = maxx = maxy = 0;
		
		myInfo = res.getTreeInfo(filename);
		
		for(TileInfo info: myInfo.getTileInfo()){
			// Each tile's position is its layout offset plus the tree origin passed to init.
			tiles.add(new Tile(res.getTexure("menu", "tree_tiles_"+info.getName()), info.getX()+x, info.getY()+y));
			if(info.getX() <minx) minx = info.getX();
			if(info.getX() >maxx) maxx = info.getX();
			if(info.getY() >maxy) maxy = info.getY();
		}
		
		if(minx < 0 ){
			rect.x -= Math.abs(minx);
		}
		
		
		rect.width = Math.abs(minx) + Math.abs(maxx) + 16;
		rect.height = maxy + 16;
		
		this.res = res;
		
		 redPixel = res.getTexure("debug", "red_pixel");
	}
	//side 0 places the leaves one tile to the left of the branch end
	public void addBranch(int offsetX,int offsetY,int side){
		
		// The anchor is the first tile, the trunk, so tiles must not be empty. Offsets are whole
		// tiles of 16 units: offsetX 2 and offsetY 3 move it by (32, 48).
		Vector2 origin = new Vector2(tiles.first().getRect().x, tiles.first().getRect().y);
		origin.x += offsetX * 16;
		origin.y += offsetY * 16;
		
		for(TileInfo bi: myInfo.getBranchInfo(1, side)){
			tiles.add(new Tile(res.getTexure("menu", "tree_tiles_"+bi.getName()),origin.x + bi.getX(),origin.y + bi.getY()));
		}
		
		// Leaves hang off the last tile added, which is the branch's last tile, or the previous
		// last tile if the branch data is empty. A Vars.BRANCH_LEFT branch shifts the anchor one
		// 16-unit tile further left.
		origin.set(tiles.get(tiles.size-1).getRect().x + (side == Vars.BRANCH_LEFT ? -16: 0), tiles.get(tiles.size-1).getRect().y);
		
		for(TileInfo li: myInfo.getLeafInfo(1)){
			tiles.add(new Tile(res.getTexure("menu", "tree_tiles_"+li.getName()),origin.x + li.getX(),origin.y + li.getY()));
		}
	}
	
	/**
	 * Rebuilds the box from the lower-left corners of the tiles, adding one 16-unit tile to the
	 * maxima. For example, tiles at x 84, 100 and 132 give rect.x = 84 and width = 132 + 16 - 84 =
	 * 64. Needs at least one tile.
	 */
	public void recalculateRect(){
		
		float minx,miny,maxx,maxy;
		
		minx = tiles.first().getRect().x;
		maxx = tiles.first().getRect().x;
		miny = tiles.first().getRect().y;
		maxy = tiles.first().getRect().y;
		
		for(Tile tile: tiles){
			if(tile.getRect().x < minx ) minx = tile.getRect().x;
			if(tile.getRect().x > maxx ) maxx = tile.getRect().x;
			if(tile.getRect().y < miny ) miny = tile.getRect().y;
			if(tile.getRect().y > maxy ) maxy = tile.getRect().y;
		}
		
		rect.x = minx;
		rect.y = miny;
		rect.width = maxx + 16 - minx;
		rect.height = maxy + 16 - miny;
		
	}
	
	
	@Override
	public void move(float x, float y) {
		rect.x += x;
		rect.y += y;
		
		for(Tile tile: tiles){
			tile.move(x, y);
		}
	}
	
	@Override
	public void setPosition(float x, float y){
		
		float pomx = x - rect.x;
		float pomy = y - rect.y;
		
		rect.x = x;
		rect.y = y;
		
		for(Tile tile: tiles){
			tile.move(pomx,pomy);
		}
		
	}
	
	/**
	 * Moves every tile so the trunk tile's corner lands exactly on (x, y). The box is then rebuilt
	 * from the tiles, so it can differ from the one init computed.
	 */
	public void setTrunkPosition(float x, float y){
		float trunkX = tiles.first().getRect().x;
		float trunkY = tiles.first().getRect().y;
		
		float pomx = x - trunkX;
		float pomy = y - trunkY;
		
		for(Tile tile: tiles){
			tile.move(pomx,pomy);
		}
		
		recalculateRect();
	}
	
	/**
	 * Right edge of the bounding box.
	 */
	public float getFarX(){
		return rect.x + rect.width;
	}
	
	public float getTrunkX(){
		// Returns -1 only before init has ever created the list. An emptied list after reset still
		// reaches first(), which libGDX's Array rejects when empty.
		return (tiles != null) ? tiles.first().getRect().x : -1;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		for(Tile tile : tiles){
			tile.render(batch);
		}
	}
	
	@SuppressWarnings("unused")
	private void renderRect(SpriteBatch batch){
		if(redPixel != null){
			batch.draw(redPixel, rect.x, rect.y,rect.width,3);
			batch.draw(redPixel, rect.x + rect.width, rect.y,3,rect.height);
			batch.draw(redPixel, rect.x+ rect.width, rect.y + rect.height, -rect.width, 3);
			batch.draw(redPixel, rect.x, rect.y  + rect.height, 3, -rect.height);
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
	
	public float getTrunkWidth(){
		return myInfo.getTrunkWidth();
	}

	@Override
	public void reset() {
		if(tiles != null)
		tiles.clear();
	}

}

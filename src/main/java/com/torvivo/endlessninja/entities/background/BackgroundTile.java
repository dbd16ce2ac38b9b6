package com.torvivo.endlessninja.entities.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.entities.MyEntity;

/**
 * A background strip entity that draws its texture at its natural size. getTopY gives the edge
 * where BacgroundScreen stacks the next tile.
 */
public class BackgroundTile extends MyEntity{

	private Array<BackgroundEntity> entities;
	
	public BackgroundTile() {
		entities = new Array<BackgroundEntity>();
	}
	
	public void loadTile(String tileName){
		
	}
	
	
	public void update(float delta) {
		
	}
	
	
	public float getTopY(){
		return rect.y+rect.height;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		// Only the position is used; rect's width and height do not scale the drawing.
		batch.draw(texture, rect.x, rect.y);
	}

}

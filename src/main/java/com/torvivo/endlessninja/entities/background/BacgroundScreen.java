/*
 * Scrolls a layered background downward through a fixed sequence of scenes: trees, rocks, beach
 * and then endless sky. While moving is true, update shifts each active layer down by its own
 * speed times delta. When a layer's topmost tile crosses a threshold, the next layer is built
 * above it and the state advances one step. render draws only the layers that belong to the
 * current state, back to front, and in SKY chackForthLayer keeps recycling sky tiles at both ends.
 * NOTHING is never entered by this class.
 */
package com.torvivo.endlessninja.entities.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.handlers.ScreenManager;
import com.torvivo.endlessninja.screens.MyScreen;

import java.util.Random;

public class BacgroundScreen extends MyScreen{

	/**
	 * Each layer is stacked bottom to top, so peek() is the highest tile and first() the lowest.
	 */
	private Array<BackgroundTile> firstLayer,secondLayer,thirdLayer,forthLayer;
	private BacgroundState state = BacgroundState.TREES;
	
	private boolean moving = false;
	
	/**
	 * Height thresholds that a layer's top tile must reach before the next layer is built.
	 */
	private float firstLayerFlag;
	private float secondLayerFlag;
	private float thirdLayerFlag;
	private float forthLayerFlag;
	
	private float firstLayerSpeed = Vars.FIRST_LAYER_SPEED;
	private float secondLayerSpeed = Vars.SECOND_LAYER_SPEED;
	private float thirdLayerSpeed = Vars.THIRD_LAYER_SPEED;
	private float forthLayerSpeed = Vars.FORTH_LAYER_SPEED;
	
	/**
	 * Alternates which kind of sky tile chackForthLayer appends next.
	 */
	private boolean forthTileFlag = true;
	
	private Random random = new Random();
	
	
	public BacgroundScreen(ScreenManager manager) {
		super(manager);
		
		resize();
		
		// The atlas must be loaded before any getTexure call below reads from it.
		manager.getResources().loadAtlass("background", "atlases/background.atlas");
		
		firstLayer = new Array<BackgroundTile>();
		String baseName = "background_last_pomjereno_export_";
		
		// Eight tree tiles are stacked 192 apart, at y 0 to 1344. Indices 0 to 3 and 7 use fixed
		// images, and indices 4 to 6 pick image 5, 6 or 7 at random, since nextInt(3) gives 0 to
		// 2.
		for(int i=0;i<8;i++){
			BackgroundTile tile = new BackgroundTile();
			if(i==0){
				tile.setTexture(manager.getResources().getTexure("background", baseName+1));
			}else if(i==1){
				tile.setTexture(manager.getResources().getTexure("background", baseName+2));
			}else if(i==2){
				tile.setTexture(manager.getResources().getTexure("background", baseName+3));
			}else if(i==3){
				tile.setTexture(manager.getResources().getTexure("background", baseName+4));
			}else if(i==7){
				tile.setTexture(manager.getResources().getTexure("background", baseName+8));
			}else{
				tile.setTexture(manager.getResources().getTexure("background", baseName+(5+random.nextInt(3))));
			}
			tile.setPosition(0, i*192);
			
			firstLayer.add(tile);
		}
		firstLayerSpeed = Vars.FIRST_LAYER_SPEED;
		// TREES ends once the top tree tile's bottom edge drops to this height.
		firstLayerFlag = Vars.VIRTUAL_HEIGHT;
		
		// These layers stay empty until the state machine reaches the point where each is needed.
		secondLayer = new Array<BackgroundTile>();
		
		thirdLayer = new Array<BackgroundTile>();
		
		forthLayer = new Array<BackgroundTile>();
		
		
		manager.debug.pushToStack(state.name());
	}

	/**
	 * Does nothing while moving is false. Multiplying each speed by delta makes the scroll
	 * distance depend on elapsed time rather than frame count.
	 */
	@Override
	public void update(float delta) {
		
		if(moving){
			
			switch(state){
			case TREES : 
					for(BackgroundTile tile: firstLayer){
						tile.move(0,-firstLayerSpeed*delta);
					}
					
					if(firstLayer.peek().getRect().y <= firstLayerFlag){
						state = BacgroundState.TREES_MOUNTAIN;
						manager.debug.pushToStack(state.name());
						
						// Seven rock tiles are stacked 192 apart, starting at the top tree tile's
						// current y, so the rocks continue directly above the trees.
						for(int i=0;i<7;i++){
							BackgroundTile tile = new BackgroundTile();
							tile.setTexture(this.manager.getResources().getTexure("background", "background_rock_export_"+(i+1)));
							tile.setPosition(0, firstLayer.peek().getRect().y + i*192);
							secondLayer.add(tile);
						}
						
						
						secondLayerSpeed = Vars.SECOND_LAYER_SPEED;
						secondLayerFlag = screenRect.height;
						
					}
				break;
			
			case TREES_MOUNTAIN:	for(BackgroundTile tile: firstLayer){
										tile.move(0,-firstLayerSpeed*delta);
									}
									
									for(BackgroundTile tile: secondLayer){
										tile.move(0,-secondLayerSpeed*delta);
									}
									
									// The tree layer is finished once the top edge of its highest
									// tile is below the screen's bottom edge.
									if(firstLayer.peek().getRect().y+ firstLayer.peek().getRect().height < screenRect.y){
										
										state = BacgroundState.MOUNTAIN;
										manager.debug.pushToStack(state.name());
									}
									break;
			case MOUNTAIN : 		for(BackgroundTile tile: secondLayer){
										tile.move(0,-secondLayerSpeed*delta);
									}
									
									// Entered once the top rock tile's bottom edge reaches the
									// screen height. This builds the beach and sky layers in one
									// step.
									if(secondLayer.peek().getRect().y <= secondLayerFlag){
										state = BacgroundState.MOUNTAIN_BEACH;
										manager.debug.pushToStack(state.name());
										
										thirdLayer.clear();
										
										// The screen height is scaled by the ratio of the two
										// layer speeds, then lowered by 160. For example, a height
										// of 800 and a ratio of 0.5 would give 400 - 160 = 240.
										float startLine = (screenRect.height*(Vars.THIRD_LAYER_SPEED/Vars.SECOND_LAYER_SPEED))-160;
										
										System.out.println("statt line : "+startLine);
										
										for(int i=0;i<3;i++){
											BackgroundTile tile = new BackgroundTile();
											tile.setTexture(this.manager.getResources().getTexure("background", "background_see_new_colors_export_"+(i+1)));
											// Each beach tile is stacked on the previous one using
											// its own texture height.
											tile.setPosition(0, i*tile.getRect().height+startLine);
											thirdLayer.add(tile);
										}
										
										thirdLayerSpeed = Vars.THIRD_LAYER_SPEED;
										thirdLayerFlag = screenRect.height;
										
										//---- FORTH LAYER----------------------------------------------------------------//
										
										startLine = (thirdLayer.peek().getRect().y * (Vars.FORTH_LAYER_SPEED/Vars.THIRD_LAYER_SPEED));
										forthLayer.clear();
										
										BackgroundTile tile = new BackgroundTile();
										tile.setTexture(this.manager.getResources().getTexure("background", "background_see_new_colors_export_6"));
										tile.setPosition(0, startLine);
										forthLayer.add(tile);
										
										tile = new BackgroundTile();
										tile.setTexture(this.manager.getResources().getTexure("background", "background_see_new_colors_export_6"));
										// Placing each tile at the previous tile's top edge stacks
										// tiles of any height without gaps.
										tile.setPosition(0, forthLayer.peek().getTopY());
										forthLayer.add(tile);
										
										tile = new BackgroundTile();
										tile.setTexture(this.manager.getResources().getTexure("background", "background_see_new_colors_export_4"));
										tile.setPosition(0, forthLayer.peek().getTopY());
										forthLayer.add(tile);
										
										// The names run _01 to _09 through the "0" prefix, then
										// _10 for the last tile.
										for(int i=0;i<10;i++){
											tile = new BackgroundTile();
											if(i==9){
												tile.setTexture(this.manager.getResources().getTexure("background", "background_sky_new_export_"+(i+1)));
											}else{
												tile.setTexture(this.manager.getResources().getTexure("background", "background_sky_new_export_0"+(i+1)));
											}
											tile.setPosition(0, forthLayer.peek().getTopY());
											forthLayer.add(tile);
										}
										
										forthLayerSpeed = Vars.FORTH_LAYER_SPEED;
										forthLayerFlag = screenRect.height;
									}
									
									break;
			case MOUNTAIN_BEACH :	for(BackgroundTile tile: secondLayer){
										tile.move(0,-secondLayerSpeed*delta);
									}
									
									for(BackgroundTile tile: thirdLayer){
										tile.move(0,-thirdLayerSpeed*delta);
									}
									
									for(BackgroundTile tile: forthLayer){
										tile.move(0,-forthLayerSpeed*delta);
									}
									
									// The rock layer is finished once its highest tile's top edge
									// is at or below the screen's bottom.
									if(secondLayer.peek().getRect().y+ secondLayer.peek().getRect().height <= screenRect.y){
										state = BacgroundState.BEACH;
										manager.debug.pushToStack(state.name());
									}
									break;
			case BEACH : 			for(BackgroundTile tile: thirdLayer){
										tile.move(0,-thirdLayerSpeed*delta);
									}				
									for(BackgroundTile tile: forthLayer){
										tile.move(0,-forthLayerSpeed*delta);
									}
									
									// The beach is finished in the same way, leaving only the sky
									// layer to scroll.
									if(thirdLayer.peek().getRect().y+ thirdLayer.peek().getRect().height <= screenRect.y){
										state = BacgroundState.SKY;
										manager.debug.pushToStack(state.name());
									}
									break;
									
			case SKY: 				
									// Trimming and extending runs before the move, so a new tile
									// is already stacked above before the gap could show.
									chackForthLayer();									
									for(BackgroundTile tile: forthLayer){
										tile.move(0,-forthLayerSpeed*delta);
									}
									
									
									
									break;
			}
			
			
		}
	
	}

	@Override
	public void render(SpriteBatch batch) {
		// The camera is refreshed before its matrix is given to the batch, so this frame uses the
		// current view.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
			switch(state){
			case TREES:
				for(BackgroundTile tile: firstLayer){
					tile.render(batch);
				}
				break;
			case TREES_MOUNTAIN:
				// Rocks are drawn first so the tree layer covers them while both are visible.
				for(BackgroundTile tile: secondLayer){
					tile.render(batch);
				}
				
				for(BackgroundTile tile: firstLayer){
					tile.render(batch);
				}
				break;
			case MOUNTAIN:
				for(BackgroundTile tile: secondLayer){
					tile.render(batch);
				}
				break;
			case MOUNTAIN_BEACH:
				// The sky is drawn first and the rocks last, so nearer layers cover farther ones.
				for(BackgroundTile tile: forthLayer){
					tile.render(batch);
				}
				
				for(BackgroundTile tile: thirdLayer){
					tile.render(batch);
				}
				
				for(BackgroundTile tile: secondLayer){
					tile.render(batch);
				}
				break;
			case BEACH:
				for(BackgroundTile tile: forthLayer){
					tile.render(batch);
				}
				
				for(BackgroundTile tile: thirdLayer){
					tile.render(batch);
				}
				break;
			case SKY:
				for(BackgroundTile tile: forthLayer){
					tile.render(batch);
				}
				break;
			}
		
		batch.end();
	}
	
	/**
	 * Removes at most one tile per call from the bottom, once its top edge is below the screen.
	 * When the top tile's bottom edge falls under the screen height, one more tile is appended
	 * above it. Appended tiles alternate between image 11 and a random one of 12, 13 or 14, for
	 * example 11, 13, 11, 12. The layer is never empty here, because MOUNTAIN fills it before SKY
	 * can be reached.
	 */
	private void chackForthLayer(){
		if(forthLayer.first().getTopY() < screenRect.y){
			forthLayer.removeIndex(0);
		}
		
		if(forthLayer.peek().getRect().y < screenRect.height){
			BackgroundTile tile = new BackgroundTile();
			
			if(forthTileFlag){
				tile.setTexture(manager.getResources().getTexure("background", "background_sky_new_export_11"));
				forthTileFlag = false;
			}else{
				tile.setTexture(manager.getResources().getTexure("background","background_sky_new_export_"+(12+random.nextInt(3))));
				forthTileFlag = true;
			}
			tile.setPosition(0, forthLayer.peek().getTopY());
			forthLayer.add(tile);
			
			
		}
	}
	
	/**
	 * Only update checks this flag; render keeps drawing in either case.
	 */
	public void setMoving(boolean moving){
		this.moving = moving;
	}

	@Override
	public void dispose() {
		// Frees the atlas that every tile texture here comes from, so nothing should be rendered
		// afterwards.
		manager.getResources().disposeAtlas("background");
	}
	
	public enum BacgroundState{
		NOTHING,
		TREES,
		TREES_MOUNTAIN,
		MOUNTAIN,
		MOUNTAIN_BEACH,
		BEACH,
		SKY;
	}
}

/*
 * Plans the next one to three blocks relative to the current block. generate picks one of five
 * patterns at random and fills infos with PaternInfo entries holding x, y offsets and heights;
 * getNextBlock then hands them out in order and returns null once they run out. From a LEFT_BLOCK
 * the first offset is positive and from a RIGHT_BLOCK negative, and each further block in a
 * pattern flips the sign. fixXPosition and fixPosition clamp each offset so the block's absolute x
 * stays within a fixed band. setBlock and setDifficulty (or setHight) must run before generate.
 */
package com.torvivo.endlessninja.entities.blocks;

import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.screens.PlayScreen;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Patern {
	private static final int OFFSET = 50;
	private static final int MIN_OFFSET = 200;
	
	public enum Difficulty{
		EASY,
		NORMAL,
		HARD
	}
	
	private enum PaternType{
		PATERN_1,
		PATERN_2,
		PATERN_3,
		PATERN_4,
		PATERN_5;
		
		/**
		 * Fixed list of all patterns; randomPatern picks one uniformly from it with its own
		 * Random.
		 */
		private static final List<PaternType> VALUES = 
				Collections.unmodifiableList(Arrays.asList(values()));
		private static final int SIZE = VALUES.size();
		private static final Random RANDOM = new Random();
		
		public static PaternType randomPatern(){
			return VALUES.get(RANDOM.nextInt(SIZE));
		}
	}
	
	Array<PaternInfo> infos;
	private Random random; //RNG
	
	//current block
	private MyBlock block; 
	
	private PlayScreen screen;
	
	//current speed
	private float speed;
	private float projectedSpeed;
	/**
	 * Absolute x of the block just planned; multi-block patterns chain from it by adding each
	 * offset.
	 */
	private float newBlockX;
	/**
	 * trueX and the x, y, dh fields below are scratch state: generate writes x, and the fix
	 * methods read it and overwrite it in place before generate reads it again.
	 */
	private float trueX;
	//variables for random rng
	private float x,y, dh;
	
	//current index
	private int index = 0;
	
	//current difficulty
	private Difficulty difficulty = Difficulty.EASY;
	
	//current pattern
	private PaternType type;
	
	//difficulty based variables
	private int offsetY = Vars.P_1_Y_EASY;
	/**
	 * pomY and pomX are exclusive bounds for nextInt and stay 0 until setDifficulty runs.
	 * nextInt(0) throws IllegalArgumentException, so generate cannot run before a difficulty is
	 * set.
	 */
	private int pomY;
	private int offsetX = Vars.P_1_X_OFFSET;
	private int pomX;
	
	//paterns variables
	private int pat2off;
	
	private int pat3off;
	private int pat3pom;
	
	private int pat4off;
	private int pat4pom;
	
	private int pat5off;
	private int pat5pom;
	
	public Patern(PlayScreen screen){
		this.screen = screen;
		infos = new Array<PaternInfo>();
		
		index = 0;
		type  = PaternType.PATERN_1;
		
		random = new Random();
	}
	
	public void setCurrentSpeed(float speed){
		this.speed = speed;
	}
	
	public void setBlock(MyBlock block){
		this.block = block;
	}
	
	public void generate(){
		if (infos == null){
			infos = new Array<PaternInfo>();
		}
		// Any unconsumed entries from the previous plan are dropped and reading restarts at the
		// first entry.
		infos.clear();
		
		index = 0;
		type = PaternType.randomPatern();
		// The chosen pattern name is pushed to the debug stack.
		screen.getManager().debug.pushToStack(type.name());
		PaternInfo info;
		switch (type){
		case PATERN_1:
			//new block info
			info = new PaternInfo();
			
			//calculate next block position
			if (block.getType() == MyBlock.BlockType.LEFT_BLOCK){
				// x falls in offsetX to offsetX+pomX-1; the RIGHT_BLOCK branch mirrors it to the
				// negative side.
				x = offsetX + random.nextInt(pomX);
				y = offsetY + random.nextInt(pomY);
			}
			else{
				x = -(offsetX + random.nextInt(pomX));
				y = offsetY + random.nextInt(pomY);
			}
			//fix
			fixXPosition();
			
			info.setPosition(x, y);
			info.setHight(35);
			infos.add(info);
			break;
			
		case PATERN_2:
			//new block info
			info = new PaternInfo();
			
			//calculate next block position
			if (block.getType() == MyBlock.BlockType.LEFT_BLOCK){
				x = offsetX + random.nextInt(pomX);
				//fix
				
				fixXPosition();
				
				// The rise scales with horizontal distance by the speed ratio: speed 2, jump speed
				// 4 and x 100 give dh 50, so y is 50 minus pat2off.
				dh = (speed/Vars.HERRO_JMPING_SPEED) * x;
				
				y = dh - pat2off;
			}
			else{				
				x = -(offsetX + random.nextInt(pomX));
			
				//fix
				fixXPosition();
				
				dh = (speed/Vars.HERRO_JMPING_SPEED) * Math.abs(x);
				
				y = dh - pat2off;
			}
			
			info.setPosition(x, y);
			info.setHight(35);
			infos.add(info);
			break;
			
		case PATERN_3:
			//new block info
			info = new PaternInfo();
			
			//calculate next block position
			if (block.getType() == MyBlock.BlockType.LEFT_BLOCK){
				x = pat3off + random.nextInt(pat3pom);
				fixXPosition();
				dh = (speed/Vars.HERRO_JMPING_SPEED) * x;
				y = dh - 64f;
		
				info.setPosition(x, y);
				info.setHight(10);
				infos.add(info);
				
				// Absolute x of the first planned block, from which the second block's offset is
				// clamped.
				newBlockX = block.getRightX() + x;
				x = -x;
				info = new PaternInfo();
				fixPosition(MyBlock.BlockType.RIGHT_BLOCK, newBlockX);
				dh = (speed/Vars.HERRO_JMPING_SPEED) * Math.abs(x);
				y = dh - 64f;
		
				info.setPosition(x, y);
				info.setHight(35);
				infos.add(info);
			}
			else{				
				x = -(pat4off + random.nextInt(pat4pom));
				//fix
				fixXPosition();
				
				dh = (speed/Vars.HERRO_JMPING_SPEED) * Math.abs(x);
				y = dh - 64f;
		
				info.setPosition(x, y);
				info.setHight(10);
				infos.add(info);
				
				newBlockX = block.getRect().x + x;
				x = -x;
				info = new PaternInfo();
				fixPosition(MyBlock.BlockType.LEFT_BLOCK, newBlockX);
				dh = (speed/Vars.HERRO_JMPING_SPEED) * Math.abs(x);
				y = dh - 64f;
		
				info.setPosition(x, y);
				info.setHight(35);
				infos.add(info);
			}
			break;
			
		case PATERN_4:
			PaternInfo info1, info2, info3;
			
			//calculate next block position
			if (block.getType() == MyBlock.BlockType.LEFT_BLOCK){
				info1 = new PaternInfo();
				x = pat4off + random.nextInt(pat4pom);
				fixXPosition();
				dh = (speed/Vars.HERRO_JMPING_SPEED) * x;
				y = dh - 64f;
		
				info1.setPosition(x, y);
				info1.setHight(12);
				newBlockX = block.getRightX() + x;
				
				info2 = new PaternInfo();
				x = -x;
				fixPosition(MyBlock.BlockType.RIGHT_BLOCK, newBlockX);
				dh = (speed/Vars.HERRO_JMPING_SPEED) * Math.abs(x);
				y = dh - 64f;
		
				info2.setPosition(x, y);
				info2.setHight(16);
				newBlockX += x;
				
				info3 = new PaternInfo();
				x = -x;
				fixPosition(MyBlock.BlockType.LEFT_BLOCK, newBlockX);
				dh = (speed/Vars.HERRO_JMPING_SPEED) * Math.abs(x);
				y = dh - 64f;
		
				info3.setPosition(x, y);
				info3.setHight(30);
			}
			else{
				info1 = new PaternInfo();				
				x = -(pat4off + random.nextInt(pat4pom));
				//fix
				fixXPosition();
				
				dh = (speed/Vars.HERRO_JMPING_SPEED) * Math.abs(x);
				y = dh - 64f;
		
				info1.setPosition(x, y);
				info1.setHight(12);
				newBlockX = block.getRect().x + x;
				
				info2 = new PaternInfo();
				x = -x;
				fixPosition(MyBlock.BlockType.LEFT_BLOCK, newBlockX);
				dh = (speed/Vars.HERRO_JMPING_SPEED) * Math.abs(x);
				y = -64f + dh;
		
				info2.setPosition(x, y);
				info2.setHight(16);
				newBlockX += x;
				
				info3 = new PaternInfo();
				x = -x;
				fixPosition(MyBlock.BlockType.RIGHT_BLOCK, newBlockX);
				dh = (speed/Vars.HERRO_JMPING_SPEED) * Math.abs(x);
				y = -64f + dh;
		
				info3.setPosition(x, y);
				info3.setHight(30);
			}
			
			infos.add(info1);
			infos.add(info2);
			infos.add(info3);
			break;
			
		case PATERN_5:
			info1 = new PaternInfo();
			info2 = new PaternInfo();
			info3 = new PaternInfo();
			
			// Here dh is the horizontal distance, not a rise. The three blocks form a U shape: one
			// side at y 0, then a bottom block and the far side both at -(4*16) = -64.
			dh = pat5off + random.nextInt(pat5pom);
			int height = 4;
			int by1 = 6;
			int by2 = by1+8;
			int by3 = 30;
			
			if (block.getType() == MyBlock.BlockType.LEFT_BLOCK){
				//block #1 left side of the patern
				x = dh;
				fixXPosition();
				
				y = 0;
				
				info1.setPosition(x, y);
				info1.setHight(by3);
				newBlockX = block.getRightX() + x;
				
				//block #2 bottom of the patern
				x = -x;
				fixPosition(MyBlock.BlockType.RIGHT_BLOCK, newBlockX);
				
				y = -(height * 16);
				
				info2.setPosition(x, y);
				info2.setHight(by2);
				newBlockX += x;
				
				//block #3 right side of the patern
				x = -x;
				fixPosition(MyBlock.BlockType.LEFT_BLOCK, newBlockX);
				
				y = -(height * 16);
				
				info3.setPosition(x, y);
				info3.setHight(by3);
			}
			else{
				//block #1 right side of the patern
				x = -(dh);
				fixXPosition();
				
				y = 0;
				
				info1.setPosition(x, y);
				info1.setHight(by3);
				newBlockX = block.getRect().x + x;
				
				//block #2 bottom of the patern
				x = -x;
				fixPosition(MyBlock.BlockType.LEFT_BLOCK, newBlockX);
				
				y = -(height * 16);
				
				info2.setPosition(x, y);
				info2.setHight(by2);
				newBlockX += x;
				
				//block #3 left side of the patern
				x = -x;
				fixPosition(MyBlock.BlockType.RIGHT_BLOCK, newBlockX);
				
				y = -(height * 16);
				
				info3.setPosition(x, y);
				info3.setHight(by3);
			}
			
			infos.add(info1);
			infos.add(info2);
			infos.add(info3);
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * The band depends on the current block's side: from a LEFT_BLOCK the target x is kept in 260
	 * to 368, from a RIGHT_BLOCK in -8 to 100. For example, rightX 300 and x 100 give 400, so x
	 * becomes 68; rect.x 50 and x -80 give -30, so x becomes -58.
	 */
	private void fixXPosition(){
		if (block.getType() == MyBlock.BlockType.LEFT_BLOCK){
			trueX = block.getRightX() + x;
			if (trueX > (8*46)){
				x = 8*46 - block.getRightX();				
			}
			else if (trueX < (8*32+4))
				x = 8*32+4 - block.getRightX();
		}
		else{
			trueX = block.getRect().x + x;
			
			// trueX is not recomputed after this clamp, so at most one of these two branches
			// changes x.
			if (trueX < -8)
				x = -(block.getRect().x - (-8));
				
			if (trueX > (8*12+4))
				x = -(block.getRect().x -(8*12+4));
		}
	}

	/**
	 * Uses the same bands as fixXPosition, measured from a given absolute x instead of the current
	 * block.
	 */
	private void fixPosition(MyBlock.BlockType type, float blockX){
		if (type == MyBlock.BlockType.LEFT_BLOCK){
			trueX = x + blockX;
			if (trueX > (8*46))
				x = 8*46 - blockX;
			else if (trueX < (8*32+4))
				x = 8*32+4 - blockX;
		}
		else{
			trueX = x + blockX;
			
			if (trueX < -8)
				x = -(blockX - (-8));
			
			if (trueX > (8*12+4))
				x = -(blockX -(8*12+4));
		}
	}
	
	/**
	 * Returns each planned entry once, advancing index, then null until the next generate.
	 */
	public PaternInfo getNextBlock(){
		if (infos == null)
			return null;
		
		if (index <= (infos.size-1)){
			return infos.get(index++);
		}
		else{
			return null;
		}
	}

	/**
	 * Only the Y offsets and pattern-2 offset vary by difficulty; every X range is set to the same
	 * values for all levels.
	 */
	public void setDifficulty(Difficulty diff) {
		difficulty = diff;
		
		switch(difficulty){
		case EASY:
			offsetY = Vars.P_1_Y_EASY;	pomY = Vars.P_1_Y_EASY_POM;
			pat2off = Vars.P_2_Y_EASY;
			break;
		case NORMAL:
			offsetY = Vars.P_1_Y_NORMAL;	pomY = Vars.P_1_Y_NORMAL_POM;
			pat2off = Vars.P_2_Y_NORMAL;
			break;
		case HARD:
			offsetY = Vars.P_1_Y_HARD;	pomY = Vars.P_1_Y_HARD_POM;
			pat2off = Vars.P_2_Y_HARD;
			break;
		default:
			break;
		}
		
		offsetX = Vars.P_1_X_OFFSET; pomX = Vars.P_1_X_POM;
		
		pat3off = Vars.P_3_X_OFFSET; pat3pom = Vars.P_3_X_POM;
		
		pat4off = Vars.P_4_X_OFFSET; pat4pom = Vars.P_4_X_POM;
		
		pat5off = Vars.P_5_X_OFFSET; pat5pom = Vars.P_5_X_POM;
	}
	
	public Difficulty getDifficulty(){
		return difficulty;
	}
	
	/**
	 * Heights below 1000 are EASY, 1000 to 2000 NORMAL and above 2000 HARD. Exactly 1000 or 2000
	 * matches no branch and leaves the difficulty unchanged.
	 */
	public void setHight(float hight){
		if (hight < 1000){
			setDifficulty(Difficulty.EASY);
		}
		else if (hight > 1000 && hight < 2000){
			setDifficulty(Difficulty.NORMAL);
		}
		else if (hight > 2000)
			setDifficulty(Difficulty.HARD);
	}
}

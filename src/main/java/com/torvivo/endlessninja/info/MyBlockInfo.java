/*
 * Parses one block file into three tile lists (start, repeat and end), a rectangle, and a height
 * in 16-unit rows for each list. The constructor walks the lines through a small state machine
 * that section headers switch. The heights are computed only after every line has been read. Tile
 * names are numbers turned into zero-padded strings.
 */
package com.torvivo.endlessninja.info;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.handlers.FileManager;

public class MyBlockInfo {

	/**
	 * The parser stays in the state of the last header until another header appears; lines before
	 * any header (NOTHING) are dropped.
	 */
	private static final int START = 1;	
	private static final int REPEAT = 2;
	private static final int END = 3;
	private static final int RECTANGLE = 4;
	private static final int NOTHING = 0;
	
	private static final int ONE_DEC = 0;
	private static final int TWO_DEC = 1;
	private static final int THREE_DEC = 2;
	private final int decType;
	
	private String filename;
	// Info
	private Rectangle rect;
	private Array<TileInfo> startTiles;
	private Array<TileInfo> repeatTiles;
	private Array<TileInfo> endTiles;
	
	// Help var
	private int state = NOTHING;
	private boolean dvijecifre = false;
	private boolean tricifre = true;
	
	// Hights
	private int startHight, repeatHight, endHight;
	
	
	public MyBlockInfo(String filename){
		this.decType = THREE_DEC;
		this.filename = filename;
		this.startTiles = new Array<TileInfo>();
		this.repeatTiles = new Array<TileInfo>();
		this.endTiles = new Array<TileInfo>();
		
		FileManager fm = new FileManager();
		String data = fm.readDataFile(filename);
		// The pattern splits on both LF and CRLF endings.
		String[] lines = data.split("\\r?\\n");	
		
		// Lines starting with # and empty lines are skipped.
		for (String line : lines){
			// parse lines
			if (!line.startsWith("#") && !line.isEmpty()){				
				
				// Headers are matched by prefix only, so any text after Start, Repeat, End or
				// Rectangle on that line is ignored.
				if (line.startsWith("Start")) state = START;
				else if (line.startsWith("Repeat")) state = REPEAT;
				else if (line.startsWith("End")) state = END;
				else if (line.startsWith("Rectangle")) state = RECTANGLE;
				else if (state == START){
					// A line such as [1,0,0][2,16,0] split on ] gives "[1,0,0" and "[2,16,0";
					// split drops the trailing empty part.
					String[] parts = line.split("]");					
					for (String part : parts){						
						startTiles.add(parsePart(part));
					}									
				}
				else if (state == REPEAT){
					String[] parts = line.split("]");					
					for (String part : parts){						
						repeatTiles.add(parsePart(part));
					}					
				}
				else if (state == END){
					String[] parts = line.split("]");					
					for (String part : parts){						
						endTiles.add(parsePart(part));
					}								
				}
				else if (state == RECTANGLE){
					// Brackets are removed and each of the four comma-separated values is trimmed,
					// so "[1, 2, 3, 4]" becomes a rectangle at (1, 2) sized 3 by 4. A later
					// Rectangle line replaces it.
					String infoStr = line.replace("[","");
					infoStr = infoStr.replace("]", "");
					// 1, 2, 3, 4 x y widht height
					String[] info = infoStr.split(",");
					int offX = Integer.parseInt(info[0].trim());
					int offY = Integer.parseInt(info[1].trim());
					int offWidth = Integer.parseInt(info[2].trim());
					int offHeight = Integer.parseInt(info[3].trim());
					
					rect = new Rectangle(offX, offY, offWidth, offHeight);			
				}

			}				
		}		
		
		calculateHights();
	}
	
	private TileInfo parsePart(String part){
		// From "[2,16,0" the [ is stripped, and splitting on commas yields name 2, x 16 and y 0.
		String[] info = part.replace("[", "").split(",");
		String tileName = info[0];
		float tileX = Float.parseFloat(info[1]);
		float tileY = Float.parseFloat(info[2]);			
		return new TileInfo(getTileName(tileName), tileX, tileY);
	}
	
	private String getTileName(String tileName){
		// With the three-digit flag set, 5 becomes "005", 42 becomes "042" and 123 stays "123";
		// the two-digit flag is checked first and pads to two digits.
		int tileNameInt = Integer.parseInt(tileName);
		if (dvijecifre){
			if (tileNameInt < 10) return "0"+tileNameInt;
			else return ""+tileNameInt;
		}
		else if (tricifre){
			if (tileNameInt < 10) return "00"+tileNameInt;
			else if (tileNameInt >= 10 && tileNameInt < 100) return "0"+tileNameInt;
			else return ""+tileNameInt;
		}
		return null;
	}
	
	private void calculateHights(){
		float maxY = 0;
		for (TileInfo tile : startTiles){
			if (tile.getY() > maxY) maxY = tile.getY();
		}
		// A max Y of 40 gives 40/16 = 2.5, truncated to 2, plus 1 = 3 rows. An empty list, or one
		// with only non-positive Ys, gives 1 because maxY starts at 0.
		startHight = (int) (maxY/16)+1;
		
		maxY = 0;
		for (TileInfo tile : repeatTiles){
			if (tile.getY() > maxY) maxY = tile.getY();
		}
		repeatHight =  (int) (maxY/16)+1;
		
		maxY = 0;
		for (TileInfo tile : endTiles){
			if (tile.getY() > maxY) maxY = tile.getY();
		}
		endHight =  (int) (maxY/16)+1;
	}
	
	public Array<TileInfo> getStartTiles(){
		return startTiles;
	}
	
	public Array<TileInfo> getRepeatTiles(){
		return repeatTiles;
	}
	
	public Array<TileInfo> getEndTiles(){
		return endTiles;
	}
	
	public Rectangle getRectInfo(){
		return rect;
	}
	
	public int getStartHight(){
		return startHight;
	}
	
	public int getRepeatHight(){
		return repeatHight;
	}
	
	public int getEndHight(){
		return endHight;
	}
	
	public String getFilename(){
		return filename;
	}
	
	public String toString(){
		String str = "\n------------ \n";
		
		str = str+"BLOCK INFO  "+filename+"\n";
		str = str+"------\n";
		
		str = str + "START TILES \n";
		for (TileInfo tile : startTiles){
			str = str+tile.toString();
		}
		str = str + "\nREPEAT TILES \n";
		for (TileInfo tile : repeatTiles){
			str = str+tile.toString();
		}
		str = str + "\nEND TILES \n";
		for (TileInfo tile : endTiles){
			str = str+tile.toString();
		}
		str = str + "\nRECTANFLE \n";
		str=str+rect.toString();
		
		str = str+"hights \n";
		str = str+"start: "+ startHight+ " repeat: " +repeatHight+" end: "+endHight;
		
		str=str+"\n------------ \n";
		return str;
	}
	
	
}

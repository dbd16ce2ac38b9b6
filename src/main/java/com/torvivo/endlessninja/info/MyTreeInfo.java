/*
 * Reads a text data file through FileManager and turns it into tile layouts for a tree trunk, its
 * branches and its leaves. The constructor walks the file line by line. The headers "Tree=[n]",
 * "Branch=[type, side]" and "Leaf=[type]" set a state that decides where the data lines after them
 * go, and each branch or leaf header also appends a new entry for those lines to fill. Data lines
 * hold bracketed "[tile, x, y]" groups, and getName turns each tile number into a zero-padded
 * name. After construction, the getters look up tile lists by branch type and side, or by leaf
 * type.
 */
package com.torvivo.endlessninja.info;

import com.badlogic.gdx.utils.Array;
import com.torvivo.endlessninja.handlers.FileManager;

public class MyTreeInfo {
	
	/**
	 * Parser states recording which kind of header was seen last.
	 */
	private static final int NOTHING = 0;
	private static final int TREE_INFO = 1;
	private static final int BRANCH_INFO = 2;
	private static final int LEAF_INFO = 3;
	
	
	/**
	 * Padding modes for getName; decType is fixed to THREE_DEC, so only that branch of the switch
	 * runs.
	 */
	private static final int ONE_DEC = 0;
	private static final int TWO_DEC = 1;
	private static final int THREE_DEC = 2;
	
	private final int decType = THREE_DEC;
	
	private Array<TileInfo> tiles;
	private Array<BranchInfo> branches;
	private Array<LeafInfo> leafs;
	
	private int type;
	
	/**
	 * Starts as NOTHING, so data lines that appear before any header are ignored.
	 */
	private int state = NOTHING;
	
	/**
	 * Largest tile y read from plain tree lines; repeated "r" lines do not update it.
	 */
	private float trunkWidth = 0;
	

	public MyTreeInfo(String filename) {
		tiles = new Array<TileInfo>();
		branches = new Array<BranchInfo>();
		leafs = new Array<LeafInfo>();
		
		
		FileManager fm =  new FileManager(); 
		String data = fm.readDataFile(filename);

		
		// Splits on LF or CRLF, so files with either line ending parse the same way.
		String[] lines = data.split("\\r?\\n");
		
		for (String line : lines) {
			
			if(line.startsWith("#")) {
				continue;
			}
			
			if(line.isEmpty()) {
				continue;
			}
			if(line.startsWith("Tree=")) {
				state = TREE_INFO;
				// The type is the text between the first '[' and the first ']'; if either bracket
				// is missing, substring throws.
				String typeStr = line.substring(line.indexOf("[") + 1, line.indexOf("]"));
				type = Integer.parseInt(typeStr);
				continue;
			}
			
			if(line.startsWith("Branch=")) {
				state = BRANCH_INFO;
				String content = line.substring(line.indexOf("[") + 1, line.indexOf("]"));
				String[] parts = content.split(",");
				int branchType = Integer.parseInt(parts[0]);
				String branchSide = parts[1].trim();
				// Stays -1 unless the trimmed text is exactly "right" or "left", since the match
				// is case-sensitive.
				int side = -1;
				if(branchSide.equals("right")){
					side = BranchInfo.RIGHT;
				}
				if(branchSide.equals("left")){
					side = BranchInfo.LEFT;	
				}
				
				// The new branch becomes the last element, which later BRANCH_INFO data lines
				// fill.
				BranchInfo bi = new BranchInfo(branchType, side);
				branches.add(bi);
				
				continue;
			}
			
			if(line.startsWith("Leaf=")) {
				state = LEAF_INFO;
				String typeStr = line.substring(line.indexOf("[") + 1, line.indexOf("]"));
				LeafInfo li = new LeafInfo(Integer.parseInt(typeStr));
				leafs.add(li);
				
				continue;
			}
			
			// Non-header lines go to the section named by the most recent header.
			switch(state){
				case NOTHING:
					break;
					
				case TREE_INFO:
					// Any tree line starting with 'r' is read as a repeat. For "r[3, 0, 16][5, 0,
					// 0]", removing "r[" and splitting on ']' gives "3, 0, 16" and "[5, 0, 0", so
					// tile "005" is added at y 0, 16 and 32.
					if(line.startsWith("r")){
						// repeated block: r[count, offX, offY][tile, x, y]...
						line = line.replace("r[", "");
						String[] parts = line.split("]");
						String repitInfoAll = parts[0];
						String[] repitParts = repitInfoAll.split(",");
						int repitCnt = Integer.parseInt(repitParts[0].trim());
						int offX = Integer.parseInt(repitParts[1].trim());
						int offY = Integer.parseInt(repitParts[2].trim());
						Array<TileInfo> tmpTiles = new Array<TileInfo>();
						
						// Template tiles are collected first and then stamped repitCnt times, so
						// the output is ordered copy by copy, with copy i shifted by i times the
						// offset.
						for(int i = 1; i < parts.length; ++i){
							String infoStr = parts[i].replace("[", "");
							String[] info = infoStr.split(",");
							String tileName = info[0];
							float tileX = Float.parseFloat(info[1].trim());
							float tileY = Float.parseFloat(info[2].trim());
							tmpTiles.add(new TileInfo(getName(tileName), tileX, tileY));
						}
						
						for(int i = 0; i < repitCnt; ++i) {
							for(TileInfo tile : tmpTiles) {
								tiles.add(new TileInfo(tile.getName(), tile.getX()+ i * offX, tile.getY() + i * offY));
							}
						}
						
					}else {	
						// Plain line: each bracketed group adds one tile at its own coordinates;
						// Float.parseFloat ignores whitespace around the numbers.
						String[] parts = line.split("]");
						for(String part : parts) {
							String infoStr = part.replace("[", "");
							String[] info = infoStr.split(",");
							String tileName = info[0];
							float tileX = Float.parseFloat(info[1]);
							float tileY = Float.parseFloat(info[2]);
							if(tileY > trunkWidth){
								trunkWidth = tileY;
							}
							TileInfo tile = new TileInfo(getName(tileName), tileX, tileY);
							tiles.add(tile);
						}
					}
					break;
					
				case BRANCH_INFO:
					String[] parts = line.split("]");
					for(String part : parts) {
						String infoStr = part.replace("[", "");
						String[] info = infoStr.split(",");
						String tileName = info[0].trim();
						float tileX = Float.parseFloat(info[1].trim());
						float tileY = Float.parseFloat(info[2].trim());
						TileInfo tile = new TileInfo(getName(tileName), tileX, tileY);
						// Appends to the most recently declared branch; the state only becomes
						// BRANCH_INFO after a branch is added, so the list is not empty here.
						branches.get(branches.size - 1).addTileInfo(tile);
					}
					
					break;

				case LEAF_INFO: 
					String[] partsLeaf = line.split("]");
					for(String part : partsLeaf) {
						String infoStr = part.replace("[", "");
						String[] info = infoStr.split(",");
						String tileName = info[0].trim();
						float tileX = Float.parseFloat(info[1].trim());
						float tileY = Float.parseFloat(info[2].trim());
						
						TileInfo tile = new TileInfo(getName(tileName), tileX, tileY);
						// Same as for branches: tiles go to the leaf declared last.
						leafs.get(leafs.size - 1).addTileInfo(tile);
					}
					break;
			}
		}
	}
	
	/**
	 * Pads the parsed tile number with leading zeros to three digits: 7 gives "007", 42 gives
	 * "042", 123 stays "123".
	 */
	private String getName(String tileName) {
		
		int num = Integer.parseInt(tileName);
		String str = "";
		
		switch(decType){
			case ONE_DEC:
				str = ""+num;
				break;
				
			case TWO_DEC:
				if(num < 10){
					str = "0" + num;
				}else {
					str = "" + num;
				}
				break;
				
			case THREE_DEC:
				if(num < 10){
					str = "00" + num;
					break;
				}
				if( num >= 10 && num < 100){
					str = "0" + num;
					break;
				}
				str = "" + num;
				break;
				
		}
		
		
		return str;
	}

	public Array<TileInfo> getTileInfo(){
		return tiles;
	}
	
	
	/**
	 * Returns the tiles of the first branch whose type and side both match, or null when none
	 * does.
	 */
	public Array<TileInfo> getBranchInfo(int type, int side) {
		
		for(BranchInfo info : branches){
			if(info.getType() == type && info.getSide() == side){
				return info.getTilesInfo();
			}
		}
		
		
		return null;
	}
	
	/**
	 * Returns the tiles of the first leaf of this type, or null when none is found.
	 */
	public Array<TileInfo> getLeafInfo(int type){
		
		for(LeafInfo info : leafs) {
			if(info.getType() == type) {
				return info.getTiles();
			}
		}	
		
		return null;
	}

	/**
	 * Adds 16 to the largest y found in plain tree lines.
	 */
	public float getTrunkWidth(){
		return trunkWidth + 16;
	}
	
	@Override
	public String toString() {
		// Lists the tiles six per row as name and truncated y, then the branches and the leaves.
		String str = "";
		
		str += "Type: " + this.type + "\n";
		
		int cnt = 0;
		
		for(TileInfo tile : tiles) {
			if(cnt >= 6){
				cnt = 0;
				str += "\n";
			}
			str +="[" + tile.getName() + " " + (int)tile.getY() + "]";
			cnt++;
		}
		
		str += "\nBranches: " + branches.size + "\n";
		
		for(BranchInfo bi : branches) {
			str += bi.toString();
			str += "\n";
		}
		
		str += "\nLeaf: " + leafs.size + "\n";
		
		for(LeafInfo li : leafs) {
			str += li.toString();
			str += "\n";
		}
		
		return str;
	}
	
}

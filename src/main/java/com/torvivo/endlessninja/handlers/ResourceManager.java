/*
 * Caches texture atlases, bitmap fonts and parsed tree and block data in maps keyed by name, and
 * also holds a tile pool and the save file. Getters print a note on a missing key and return null.
 * The data loaders list a directory and store one parsed object per file, each keyed by a folder
 * prefix plus the file name.
 */
package com.torvivo.endlessninja.handlers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.entities.Tile;
import com.torvivo.endlessninja.info.MyBlockInfo;
import com.torvivo.endlessninja.info.MyTreeInfo;

import java.util.HashMap;

public class ResourceManager {

	/**
	 * Reuses Tile objects; the pool calls newObject only when it has no freed tile to hand out.
	 */
	public final Pool<Tile> tilePool = new Pool<Tile>() {
		@Override
		protected Tile newObject() {
			return new Tile();
		}
	};

	private HashMap<String, TextureAtlas> atlases;
	private HashMap<String, MyTreeInfo> infos;
	private HashMap<String, MyBlockInfo> blockInfos;
	private HashMap<String, BitmapFont> fonts;

	public ResourceManager() {
		atlases = new HashMap<String, TextureAtlas>();
		infos = new HashMap<String, MyTreeInfo>();
		blockInfos = new HashMap<String, MyBlockInfo>();

		fonts = new HashMap<String, BitmapFont>();
		// A font named "default" exists from construction, built from the libGDX bundled font, so
		// lookups of that name work before any loadFont call.
		fonts.put("default", new BitmapFont());

	}

	public boolean loadAtlass(String name, String addr) {
		// The first load wins: if the name is already present, the call returns false and ignores
		// the new address, so the existing atlas stays.
		if (atlases.get(name) == null) {
			atlases.put(name, new TextureAtlas(Gdx.files.internal(addr)));
			System.out.println("RESOURCES: loading attlas " + name + " "	+ addr);
			return true;
		} else {
			System.out.println("RESOURCES: already loaded attlas " + name + " " + addr);
			return false;
		}
	}

	public void loadTreeData() {
		System.out.println("Load Tree data");
		FileHandle dirHandle;
		// Only the listed directory differs by platform; keys and parsed paths always use the
		// "data/" prefix, so a file a.txt is looked up as "data/a.txt".
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			dirHandle = Gdx.files.internal("data/");
		} else {
			dirHandle = Gdx.files.internal("./bin/data/");
		}
		for (FileHandle entry : dirHandle.list()) {
			infos.put("data/" + entry.name(), new MyTreeInfo("data/" + entry.name()));
		}
	}

	public MyTreeInfo getTreeInfo(String name) {

		return infos.get(name);
	}

	public void loadBlockData() {
		System.out.println("Load Block data");
		FileHandle dirHandle;
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			dirHandle = Gdx.files.internal("play_data/");
		} else {
			dirHandle = Gdx.files.internal("./bin/play_data/");
		}
		for (FileHandle entry : dirHandle.list()) {
			// Block keys take the "play_data/" prefix, for example "play_data/b1.txt".
			blockInfos.put("play_data/" + entry.name(), new MyBlockInfo("play_data/" + entry.name()));
		}
	}

	public MyBlockInfo getBlockInfo(String name) {
		if (blockInfos.get(name) == null) {
			System.out.println(" --- No Block Info name " + name);
		}
		return blockInfos.get(name);
	}

	public void loadFont(String path, String name) {
		System.out.println("Loading font: " + name);
		BitmapFont font = new BitmapFont(Gdx.files.internal(path));
		fonts.put(name, font);
	}

	public BitmapFont getFont(String name) {
		if (fonts.get(name) == null) // Font Does not exist
			System.out.println(" --- No font name " + name);

		return fonts.get(name);
	}

	// Every item is in atlas
	public TextureRegion getTexure(String atlasName, String name) {

		TextureAtlas atlas = atlases.get(atlasName);
		if (atlas == null) {
			// Does not exits
			System.err.println(" --- ERROR no atlas: " + atlasName);
			return null;
		} else {
			// A missing region is only logged, and the null from findRegion still goes back to the
			// caller.
			if (atlas.findRegion(name) == null) {
				// Does not exits
				System.err.println(" --- ERROR no name: " + name
						+ " in atlas: " + atlasName);
			}
			return atlas.findRegion(name);
		}
	}

	/**
	 * Disposes and clears atlases and fonts and empties the tree info map; the tile pool is left
	 * alone.
	 */
	public void dispose() {
		for (TextureAtlas atl : atlases.values()) {
			atl.dispose();
		}
		atlases.clear();
		infos.clear();
		for (BitmapFont font : fonts.values()) {
			font.dispose();
		}
		fonts.clear();
	}

	public void disposeAtlas(String atlasName) {
		TextureAtlas atlas = atlases.get(atlasName);
		atlases.remove(atlasName);
		if (atlas != null) {
			atlas.dispose();
			System.out.println("RESOURCES: disposing attlas " + atlasName);
		}
	}

	public void disposeFont(String name) {
		BitmapFont font = fonts.get(name);
		fonts.remove(name);
		if (font != null) {
			font.dispose();
			System.out.println("RESOURCES: disposing font " + name);
		}
	}
	
	public Array<String> loadFile(String filename){
		Array<String> lines = new Array<String>();
		FileHandle file = Gdx.files.local(filename);
		// If the file is absent, saveFile first writes one from the current Vars values, so the
		// read that follows finds a file.
		if (!file.exists()){
			saveFile(filename);
		}
		String text = file.readString();
		// Splitting on the platform line separator matches what saveFile writes: index 0 is the
		// version, 1 the last height and 2 the max height.
		String[] data = text.split(System.lineSeparator());
		for(int i=0; i<data.length; i++){
			lines.add(data[i]);
		}
		return lines;
	}
	
	public void saveFile(String filename){
		FileHandle file = Gdx.files.local(filename);
		// The first write replaces the file (append false) and the next two append, so each save
		// holds three lines, the last without a trailing separator.
		file.writeString(Vars.VERSION+System.lineSeparator() , false);
		file.writeString(""+Vars.lastHight+System.lineSeparator() , true);
		file.writeString(""+Vars.maxHight, true);
	}
	
	public void deleteSaves(String filename){
		FileHandle file = Gdx.files.local(filename);
		// Uses the same three-line layout as saveFile but writes both heights as 0; the Vars
		// fields themselves are not reset.
		file.writeString(Vars.VERSION+System.lineSeparator() , false);
		file.writeString("0"+System.lineSeparator() , true);
		file.writeString("0", true);
	}

}

/*
 * Reads a whole internal asset file into one string through a libGDX internal file handle, with no
 * caching.
 */
package com.torvivo.endlessninja.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class FileManager {

	// Reads string from  file 'filename'
	public String readDataFile(String filename) {
		FileHandle file = Gdx.files.internal(filename);
		return file.readString();
	}
	
	
	
}

/*
 * Keeps named sounds loaded from internal files and plays them by name. The last sound played or
 * looped is remembered so that stop can halt it. Dispose frees every loaded sound.
 */
package com.torvivo.endlessninja.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class Jukebox {

	private HashMap<String, Sound> sounds;

	private Sound currentSound;
	private long soundId;

	public Jukebox() {
		sounds = new HashMap<String, Sound>();

	}

	public void load(String path, String name) {
		sounds.put(name, Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	public void play(String s) {
		currentSound = sounds.get(s);
		currentSound.play();
	}

	public void loop(String s) {
		currentSound = sounds.get(s);
		// The id returned by loop is kept because stop needs it to halt that looping instance.
		soundId = currentSound.loop();
	}

	public void stop() {
		if (currentSound != null) {
			currentSound.stop(soundId);
		}

	}

	public void dispose() {
		for (Sound s : sounds.values()) {
			s.dispose();
		}
		sounds.clear();
	}

}

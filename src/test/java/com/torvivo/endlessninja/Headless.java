package com.torvivo.endlessninja;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.torvivo.endlessninja.handlers.ScreenManager;
import com.torvivo.endlessninja.screens.PlayScreen;

/**
 * Test set-up: a headless application with a mocked GL20 and a 360x640 window whose frames all
 * last 1/60 s, so ScreenManager and its screens run frame by frame on the test's thread.
 */
public class Headless {

	public static final float DELTA = 1f / 60f;
	public static final String SAVE = "data/endlessninja.sav";
	private static String playerSave;

	public static void start() {
		if (Gdx.app == null) {
			// screen_shot.png goes to the external (home) folder: keep it out of the real one
			System.setProperty("user.home", System.getProperty("java.io.tmpdir"));
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A negative interval keeps the headless backend from running its own render loop, so
			// only the tests' render calls advance the game.
			config.renderInterval = -1;
			new HeadlessApplication(new ApplicationAdapter() {}, config);
			// Fixed 360x640 sizes and a fixed 1/60 s delta make every frame move the game by the
			// same amount. For example, 60 frames make one second.
			Gdx.graphics = new MockGraphics() {
				public int getWidth() { return 360; }
				public int getHeight() { return 640; }
				public int getBackBufferWidth() { return 360; }
				public int getBackBufferHeight() { return 640; }
				public float getDeltaTime() { return DELTA; }
			};
			// Shaders and programs report id 1 and a successful compile and link, so SpriteBatch
			// can build its shader without a GPU.
			GL20 gl = mock(GL20.class);
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
			Gdx.gl = Gdx.gl20 = gl;
			// The first start keeps any save found on disk and writes it back when the JVM exits,
			// because every start deletes the save.
			FileHandle save = Gdx.files.local(SAVE);
			if (save.exists()) {
				playerSave = save.readString();
				Runtime.getRuntime().addShutdownHook(new Thread(() -> save.writeString(playerSave, false)));
			}
		}
		// This runs on every call, so each test begins with no save, debug off and both heights
		// zero.
		Gdx.files.local(SAVE).delete();
		Vars.DEBUG = false;
		Vars.lastHight = Vars.maxHight = 0;
	}

	/** A started game at its menu, as MyGame makes it. */
	public static ScreenManager game() {
		start();
		return menu();
	}

	/** A started game at its menu whose save holds these heights. */
	public static ScreenManager game(int last, int best) {
		start();
		String nl = System.lineSeparator();
		// This uses the three-line layout the game writes: 1, then the last height, then the best.
		Gdx.files.local(SAVE).writeString("1" + nl + last + nl + best, false);
		return menu();
	}

	private static ScreenManager menu() {
		ScreenManager manager = new ScreenManager();
		manager.resize(360, 640);
		return manager;
	}

	public static void frames(ScreenManager manager, int count) {
		for (int i = 0; i < count; i++) {
			manager.render();
		}
	}

	/** Reads a private field, for the state that the game keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			return (T) find(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			find(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field find(Object owner, String name) throws NoSuchFieldException {
		// Walks up through the superclasses, so fields declared on a parent class are found too.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static <T> T screen(ScreenManager manager) {
		return field(manager, "currentScreen");
	}

	/** A press and release at a world point of the 360x640 window. */
	public static void tap(ScreenManager manager, float x, float y) {
		// Touch input counts y from the top, so a world point 44 from the bottom becomes screen
		// row 596.
		manager.touchDown((int) x, (int) (640 - y), 0, 0);
		manager.touchUp((int) x, (int) (640 - y), 0, 0);
	}

	/** A release on the menu's Run button, then frames until the climb has begun. */
	public static PlayScreen play(ScreenManager manager) {
		tap(manager, 180, 432);
		PlayScreen play = screen(manager);
		// Gives up after 600 frames (10 s at 1/60 s) and returns the screen whatever its state.
		for (int i = 0; i < 600 && field(play, "state") != PlayScreen.State.RUNNING; i++) {
			manager.render();
		}
		return play;
	}
}

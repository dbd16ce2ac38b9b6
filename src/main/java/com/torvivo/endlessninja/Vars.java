/*
 * Holds the game's shared settings as static fields: virtual screen size, atlas and font paths,
 * sprite and animation names with frame counts, movement speeds, level-generation offsets and
 * save-file details. Most fields are final, but DEBUG, PACKAGE_NAME, the four layer speeds,
 * lastHight and maxHight are mutable static state that every class reading them shares. Nothing
 * has to be set up or called in any order, since all values are read directly by name.
 */
package com.torvivo.endlessninja;

public class Vars {

	public static boolean DEBUG = false;

	public static String PACKAGE_NAME = "com.torvivo.endlessninja";
	public static final int VIRTUAL_WIDTH = 360;
	public static final int VIRTUAL_HEIGHT = 640;
	/**
	 * The allowed scale runs from 0.5 to 3, a sixfold span.
	 */
	public static final float SCALE_MIN = 0.5f;
	public static final float SCALE_MAX = 3f;
	public static final float SCALE_SPEED = 4.6f;

	public static final String MENU_ATLAS_ADDR = "atlases/menu.atlas";
	public static final String PLAY_ATLAS_ADDR = "atlases/play.atlas";
	public static final String DEBUG_ATLAS_ADDR = "atlases/debug.atlas";
	public static final String BACGROUND_ATLAS_ADDR = "atlases/background.atlas";
	/**
	 * Names ending in an underscore here are prefixes rather than complete region names.
	 */
	public static final String GROUND_TILE_NAME = "ground_tiles_";
	public static final String MENU_GROUND_TILE_BASE_NAME = "endles_menu_";
	public static final String COUNTDOWN_NUMBER_NAME = "countdown_";

	public static final String BLOCK_TILE_NAME = "blocks_";
	/**
	 * TREE_3X and TREE_4X below are indices 0 and 1 into this array and also into NEAR_TREES,
	 * whose first two entries are the same names.
	 */
	public static final String[] BLOKS_TREES_NAMES = { "Tree_3x", "Tree_4x", "Earth_3x", "Earth_4x" };
	/**
	 * Taken from the array length, so it is 4 now and follows any entry added to or removed from
	 * BLOKS_TREES_NAMES.
	 */
	public static final int BLOCK_TREES_NUM = BLOKS_TREES_NAMES.length;
	/**
	 * Fourteen rows, labelled 1 to 14 in the inline comments but indexed 0 to 13 in code. Each
	 * pair of neighbouring rows shares at least one name; row 2, for example, holds every name of
	 * rows 1 and 3. A final array can still have its elements reassigned, and any such change is
	 * seen by every reader.
	 */
	public static final String[][] BLOCKS_NAMES = {
			/* 1 */{ "Tree_3x", "Tree_4x" }, /* 2 */{ "Tree_3x", "Tree_4x", "Earth_3x", "Earth_4x" },
			/* 3 */{ "Earth_3x", "Earth_4x" }, /* 4 */{ "Earth_3x", "Earth_4x", "Autum_3x", "Autum_4x" },
			/* 5 */{ "Autum_3x", "Autum_4x" }, /* 6 */{ "Autum_3x", "Autum_4x", "StoneSlabs_2x", "StoneSlabs_3x", "StoneSlabs_4x" },
			/* 7 */{ "StoneSlabs_2x", "StoneSlabs_3x", "StoneSlabs_4x" }, /* 8 */{ "StoneSlabs_2x", "StoneSlabs_3x", "StoneSlabs_4x", "RedBricks_2x", "RedBricks_3x", "RedBricks_4x" },
			/* 9 */{ "RedBricks_2x", "RedBricks_3x", "RedBricks_4x" }, /* 10 */{ "RedBricks_2x", "RedBricks_3x", "RedBricks_4x", "Stone_4x" },
			/* 11 */{ "Stone_4x" }, /* 12 */{ "Stone_4x", "MetalBlocks_2x", "MetalBlocks_3x", "MetalBlocks_4x" },
			/* 13 */{ "Stone_4x", "Metal_2x", "Metal_3x", "Metal_4x" }, /* 14 */{ "Metal_2x", "Metal_3x", "Metal_4x" } };

	public static final String[] FAR_TREES = { "Tree_far_big_1", "Tree_far_big_2", "Tree_far_small_1", "Tree_far_small_2", "Bush_3" };
	public static final String[] NEAR_TREES = { "Tree_3x", "Tree_4x" };
	public static final String[] MIDDLE_TREES = { "Tree_middle_1", "Tree_middle_2", "Tree_middle_3", "Bush_1", "Bush_2" };
	public static final String[] GRASS = { "Grass_1", "Grass_2", "Grass_3", "Grass_4" };

	public static final int TREE_3X = 0;
	public static final int TREE_4X = 1;

	public static final String TREE_TILE_NAME = "tree_tiles_";
	public static final int TREE_NEAR = 3;
	public static final int TREE_NEAR_CNT = 3;
	public static final int TREE_MIDDLE = 1;
	public static final int TREE_MIDDLE_CNT = 2;
	public static final int TREE_FAR = 0;

	public static final String BACKGROUND_ATLAS_NAME = "background";
	public static final String MENU_ATLAS_NAME = "menu";
	public static final String PLAY_ATLAS_NAME = "play";
	public static final String DEBUG_ATLAS_NAME = "debug";

	/**
	 * These four values are prefixes, each ending in an underscore.
	 */
	public static final String BACKGROUND_BEACH_SEA = "background_see_new_colors_export_";
	public static final String BACKGROUND_MOUNTAIN_SIDE = "background_rock_export_";
	public static final String BACKGROUND_SKY = "background_sky_new_export_";
	public static final String BACKGROUND_TREES = "background_last_pomjereno_export_";

	public static final String FONT_SCORE_BIG = "score_big";
	public static final String FONT_SCORE_SMALL = "score_small";
	public static final String PLAY_FONT_NAME = "font_32";

	public static final String FONT_SCORE_BIG_PATH = "fonts/score_font_big_outline-export.fnt";
	public static final String FONT_SCORE_SMALL_PATH = "fonts/score_font_small_outline-export.fnt";
	public static final String PLAY_FONT_PATH = "fonts/font_32.fnt";

	public static final float HERRO_ANIM_SPEED = 0.1f;
	public static final float MENU_HERRO_ANIM_SPEED = 0.1f;

	/**
	 * Each base name is paired with the frame count on the line after it, and a count must change
	 * along with its base name.
	 */
	public static final String HERRO_JUMP_SHORT_ANIM_BASE_NAME = "endless_herro__jump_short_";
	public static final int HERRO_JUMP_SHORT_ANIM_FRAME_NUM = 6;
	public static final String HERRO_JUMP_LONG_ANIM_BASE_NAME = "endless_herro__jump_long_";
	public static final int HERRO_JUMP_LONG_ANIM_FRAME_NUM = 8;
	public static final String HERRO_RUN_UP_ANIM_BASE_NAME = "endless_herro__run_up_";
	public static final int HERRO_RUN_UP_ANIM_FRAME_NUM = 1;
	public static final String HERRO_ROLL_ANIM_BASE_NAME = "endless_herro__roll_";
	public static final int HERRO_ROLL_ANIM_FRAME_NUM = 5;
	public static final String HERRO_RUNNING_ANIM_BASE_NAME = "endless_herro__running_left_";
	public static final int HERRO_RUNNING_ANIM_FRAME_NUM = 6;

	/**
	 * The menu running animation uses the same base name and the same 6 frames as
	 * HERRO_RUNNING_ANIM_BASE_NAME.
	 */
	public static final String MENU_HERRO_RUNNING_ANIM_BASE_NAME = "endless_herro__running_left_";
	public static final int MENU_HERRO_RUNNING_ANIM_FRAME_NUM = 6;

	public static final String HERRO_JUMP_LONG_MISS_ANIM_BASE_NAME = "endless_herro__jump_long_miss_";
	public static final int HERRO_JUMP_LONG_MISS_ANIM_FRAME_NUM = 6;
	public static final String HERRO_SLIP_FALL_ANIM_BASE_NAME = "endless_herro__slip_fall_";
	public static final int HERRO_SLIP_FALL_ANIM_FRAME_NUM = 9;

	public static final String HERRO_MISS_FALL_ANIM_BASE_NAME = "endless_herro__miss_fall_";
	public static final int HERRO_MISS_FALL_ANIM_FRAME_NUM = 3;

	public static final String HERRO_RUNNING_UP_LEFT_ANIM_BASE_NAME = "endless_herro__running_up_left_";
	public static final int HERRO_RUNNING_UP_LEFT_ANIM_FRAME_NUM = 6;

	public static final String HERRO_JUMP_SHORT_MISS_ANIM_BASE_NAME = "endless_herro__jump_short_miss_";
	public static final int HERRO_JUMP_SHORT_MISS_ANIM_FRAME_NUM = 6;

	/**
	 * A normal jump at 420 is more than twice the running speed of 200, while a missed jump splits
	 * into 320 on X and 260 on Y.
	 */
	public static final float HERRO_JMPING_SPEED = 420f;
	public static final float HERRO_JMPING_SPEED_ON_MISS_X = 320f;
	public static final float HERRO_JMPING_SPEED_ON_MISS_Y = 260f;
	public static final float HERRO_RUNNING_SPEED = 200f;

	/* colision */
	public static final float RUN_LINE = 210f;
	public static final float NEAR_GEN_LINE = -180;
	public static final float GEN_LINE = 533f;

	/* UI anim cons */
	public static final float UI_SCALE_SPEED = 3f / 2.25f;
	public static final float UI_MOVE_START_Y = 426f;
	public static final float UI_MOVE_SPEED = 244;
	public static final float UI_FADE_SPEED = 2f / 3f;
	public static final float UI_TIME = 1.5f;
	public static final float UI_START_SCALE = 3f;

	/**
	 * With RIGHT_BORDER at 360 + 40 = 400, both borders lie 40 units outside the virtual width.
	 */
	public static final int LEFT_BORDER = -40;
	public static final int RIGHT_BORDER = (VIRTUAL_WIDTH + 40);

	public final static int BRANCH_LEFT = 0;
	public final static int BRANCH_RIGHT = 1;

	/* level gen consts */
	public static final int RIGHT_MARGINE = 260;
	public static final int LEFT_MARGINE = 100;

	public static final float TREE_SPEED_FAR = 15;
	public static final float TREE_SPEED_MIDDLE = 30;
	public static final float TREE_SPEED_NEAR = 45;

	public static final float FALLING_X_SPEED = 40;
	public static final float FALLING_X_SPEED_ON_MISS = 20f;

	public static final float CAMERA_SPEED = 50f;
	public static final float FALLING_ACCELERATION = 42000f;

	/* saved file adress */
	public static final String SAVE_FILE_NAME = "data/endlessninja.sav";
	public static final int VERSION = 1;

	/* first layer */
	public static final int P_1_X_OFFSET = 180;
	public static final int P_1_X_POM = 40;
	/**
	 * The difficulty values step by 50, from -100 to -50 to 0, and all three POM values are 50.
	 */
	public static final int P_1_Y_EASY = -100;
	public static final int P_1_Y_NORMAL = -50;
	public static final int P_1_Y_HARD = 0;
	public static final int P_1_Y_EASY_POM = 50;
	public static final int P_1_Y_NORMAL_POM = 50;
	public static final int P_1_Y_HARD_POM = 50;

	/* second layer */
	public static final int LONG_DISTANCE = 190;
	/**
	 * These drop by 16 per difficulty step: 64, 48, 32.
	 */
	public static final int P_2_Y_EASY = 64;
	public static final int P_2_Y_NORMAL = 48;
	public static final int P_2_Y_HARD = 32;

	/* third layer */
	public static final int P_3_X_OFFSET = 160;
	public static final int P_3_X_POM = 40;

	/* forth */
	public static final int P_4_X_OFFSET = 150;
	public static final int P_4_X_POM = 20;

	/* fifth */
	public static final int P_5_X_OFFSET = 160;
	public static final int P_5_X_POM = 10;

	/* collision */
	public static final int RIGHT_BORDER_X = 40;

	public static final float MENU_TILE_SCROLL_SPEED = 140f;

	/**
	 * MIN_SPEED is 200, the same value as HERRO_RUNNING_SPEED, and MAX_SPEED is 2.5 times that.
	 */
	public static final float ACCELERATION = 4.75f;
	public static final float DECELERATION = 200f;
	public static final float MAX_DISTANCE = 250f;
	public static final float MAX_SPEED = 500;
	public static final float MIN_SPEED = 200;

	public static enum CAMERA_MOVEMENT {
		NOTHING, LEFT, RIGHT
	}

	/**
	 * Written as fractions, these give 45 and 40. Because these four are not final, any class can
	 * change them while the game runs.
	 */
	public static float FIRST_LAYER_SPEED = 90f / 2f;
	public static float SECOND_LAYER_SPEED = 80f / 2f;
	public static float THIRD_LAYER_SPEED = 12f;
	public static float FORTH_LAYER_SPEED = 6f;

	/**
	 * Both start at 0 and are plain mutable statics, so they keep their last assigned value for
	 * every reader until some code assigns them again.
	 */
	public static int lastHight = 0;
	public static int maxHight = 0;

}

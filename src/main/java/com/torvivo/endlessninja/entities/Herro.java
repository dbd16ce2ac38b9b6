/*
 * Drives the player character on the play screen. The constructor loads ten frame sequences from
 * the "play" texture group, puts them in an array indexed by each HerroState's value, and starts
 * in RUNNING_HORIZONTAL. Callers advance it with update, which feeds the time since the last state
 * change into the current animation, and draw it with render. setState swaps the animation,
 * restarts its clock and decides on horizontal mirroring, since right-facing states reuse the
 * left-facing frames. Position changes go through setPosition or move, which keep the padded hit
 * rectangle in step, and onBlock and shuldBeOnBlock read that rectangle and the state for
 * collision decisions.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.entities.blocks.MyBlock;
import com.torvivo.endlessninja.screens.DebugScreen;
import com.torvivo.endlessninja.screens.PlayScreen;

public class Herro {

    /**
     * Seconds since the last setState. It is reset there so each new animation starts at its first
     * frame.
     */
    private float stateTime;
    /**
     * Drawn bounds. Width and height come from the first running frame and are never changed
     * afterwards, so every animation is stretched to that size.
     */
    private Rectangle rect;
    /**
     * Collision bounds, 2 units wider than rect on each side. Only setPosition and move refresh
     * it, so it stays all zero until one of them is called.
     */
    private Rectangle hitRect;
    private Animation<TextureRegion> running;
    private Animation runUp;
    private Animation runningUpLeft;
    private Animation slipFall;
    private Animation missFall;
    private Animation jumpShort;
    private Animation jumpLong;
    private Animation roll;
    private Animation shortMiss, longMiss;
    /**
     * Lookup from HerroState.value to animation. Several states share a slot and differ only by
     * the flip flag.
     */
    private Animation[] animations;
    private TextureRegion currentFrame;
    private HerroState state;
    private Animation<TextureRegion> currentAnimation;
    /**
     * True for right-facing states, and render then mirrors the frame.
     */
    private boolean flip;
    /**
     * Block the character is currently tied to, read by onBlock. It may be null.
     */
    private MyBlock block;
    private PlayScreen screen;

    private TextureRegion orangePixel;

    public Herro(PlayScreen screen) {

        state = HerroState.NOTHING;
        flip = false;
        this.screen = screen;
        stateTime = 0;

        rect = new Rectangle();
        hitRect = new Rectangle();

        // Frames are fetched from the "play" group by base name plus index, from 0 up to the frame
        // count minus one.
        TextureRegion[] frames = new TextureRegion[Vars.HERRO_RUNNING_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_RUNNING_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_RUNNING_ANIM_BASE_NAME + i);
        }
        // LOOP makes running repeat for as long as the state lasts. The one-shot sequences below
        // use NORMAL and hold their last frame, which is the point animationFinished tests for.
        running = new Animation(Vars.HERRO_ANIM_SPEED, frames);
        running.setPlayMode(Animation.PlayMode.LOOP);

        frames = new TextureRegion[Vars.HERRO_RUN_UP_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_RUN_UP_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_RUN_UP_ANIM_BASE_NAME + i);
        }
        runUp = new Animation(Vars.HERRO_ANIM_SPEED, frames);
        runUp.setPlayMode(Animation.PlayMode.NORMAL);

        frames = new TextureRegion[Vars.HERRO_RUNNING_UP_LEFT_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_RUNNING_UP_LEFT_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_RUNNING_UP_LEFT_ANIM_BASE_NAME + i);
        }
        runningUpLeft = new Animation(Vars.HERRO_ANIM_SPEED, frames);
        runningUpLeft.setPlayMode(Animation.PlayMode.LOOP);

        frames = new TextureRegion[Vars.HERRO_SLIP_FALL_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_SLIP_FALL_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_SLIP_FALL_ANIM_BASE_NAME + i);
        }
        // Fixed 0.07 s per frame instead of the shared speed constant.
        slipFall = new Animation(0.07f, frames);
        slipFall.setPlayMode(Animation.PlayMode.NORMAL);

        frames = new TextureRegion[Vars.HERRO_JUMP_SHORT_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_JUMP_SHORT_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_JUMP_SHORT_ANIM_BASE_NAME + i);
        }
        jumpShort = new Animation(Vars.HERRO_ANIM_SPEED, frames);
        jumpShort.setPlayMode(Animation.PlayMode.NORMAL);

        frames = new TextureRegion[Vars.HERRO_JUMP_LONG_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_JUMP_LONG_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_JUMP_LONG_ANIM_BASE_NAME + i);
        }
        jumpLong = new Animation(Vars.HERRO_ANIM_SPEED, frames);
        jumpLong.setPlayMode(Animation.PlayMode.NORMAL);

        frames = new TextureRegion[Vars.HERRO_ROLL_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_ROLL_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_ROLL_ANIM_BASE_NAME + i);
        }
        // Roll and the two miss jumps use 0.065 s per frame. For example, a 4-frame sequence would
        // last 0.26 s before animationFinished turns true.
        roll = new Animation(0.065f, frames);
        roll.setPlayMode(Animation.PlayMode.NORMAL);

        frames = new TextureRegion[Vars.HERRO_JUMP_SHORT_MISS_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_JUMP_SHORT_MISS_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_JUMP_SHORT_MISS_ANIM_BASE_NAME + i);
        }
        shortMiss = new Animation(0.065f, frames);
        shortMiss.setPlayMode(Animation.PlayMode.NORMAL);

        frames = new TextureRegion[Vars.HERRO_JUMP_LONG_MISS_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_JUMP_LONG_MISS_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_JUMP_LONG_MISS_ANIM_BASE_NAME + i);
        }
        longMiss = new Animation(0.065f, frames);
        longMiss.setPlayMode(Animation.PlayMode.NORMAL);

        frames = new TextureRegion[Vars.HERRO_MISS_FALL_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.HERRO_MISS_FALL_ANIM_FRAME_NUM; i++) {

            frames[i] = screen.getManager().getResources().getTexure("play", Vars.HERRO_MISS_FALL_ANIM_BASE_NAME + i);
        }
        missFall = new Animation(Vars.HERRO_ANIM_SPEED, frames);
        missFall.setPlayMode(Animation.PlayMode.NORMAL);

        // each state's value is its index in this array
        animations = new Animation[10];
        // The ten slots match the value range 0 to 9 used by HerroState.
        animations[HerroState.RUNNING_HORIZONTAL.value] = running;
        animations[HerroState.RUN_UP.value] = runUp;
        animations[HerroState.RUNNING_UP_LEFT.value] = runningUpLeft;
        animations[HerroState.SLIP_FALL_LEFT.value] = slipFall;
        animations[HerroState.MISS_FALL_LEFT.value] = missFall;
        animations[HerroState.JUMP_LEFT_TO_RIGHT_SHORT.value] = jumpShort;
        animations[HerroState.JUMP_LEFT_TO_RIGHT_LONG.value] = jumpLong;
        animations[HerroState.ROLL_ON_LEFT.value] = roll;
        animations[HerroState.JUMP_LEFT_TO_RIGHT_SHORT_MISS.value] = shortMiss;
        animations[HerroState.JUMP_LEFT_TO_RIGHT_LONG_MISS.value] = longMiss;

        // Must run after the table is filled and screen is assigned, because setState indexes
        // animations and writes to the screen's debug output.
        setState(HerroState.RUNNING_HORIZONTAL);
        // Sets the first frame explicitly so render has something to draw before the first update.
        currentFrame = running.getKeyFrame(0f);
        currentAnimation = running;

        // Sizing rect from this frame fixes the on-screen size for every state.
        rect.width = currentFrame.getRegionWidth();
        rect.height = currentFrame.getRegionHeight();

        // A single-pixel region that is stretched over hitRect in debug mode.
        orangePixel = screen.getManager().getResources().getTexure("debug", "orange_pixel");
    }

    /**
     * Adds frame time and samples the current animation. In NORMAL mode the frame sticks on the
     * last one once the time passes the sequence length.
     */
    public void update(float delta) {

        stateTime += delta;
        currentFrame = currentAnimation.getKeyFrame(stateTime);
    }

    public void render(SpriteBatch batch) {

        // When flipped, drawing from the right edge with a negative width mirrors the frame inside
        // the same rect. For example, x 100 with width 30 draws from 130 back to 100.
        batch.draw(currentFrame, (flip ? rect.x + rect.width : rect.x), rect.y, (flip ? -rect.width : rect.width), rect.height);

        if (Vars.DEBUG) {

            // Draws a half-transparent overlay of the hit box, then puts the tint back to opaque
            // white so later draws are unaffected.
            batch.setColor(1f, 1f, 1f, 0.5f);
            batch.draw(orangePixel, hitRect.x, hitRect.y, hitRect.width, hitRect.height);
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    public Rectangle getRect() {

        return rect;
    }

    public void setPosition(float x, float y) {

        rect.x = x;
        rect.y = y;
        setHitRect();
    }

    public void setPosition(float x) {

        rect.x = x;
        setHitRect();
    }

    /**
     * Restarts the animation clock on every call, even when the new state maps to the same
     * animation, and also updates flip and the debug line.
     */
    public void setState(HerroState state) {

        this.state = state;
        stateTime = 0;
        if (state.value < animations.length) {

            currentAnimation = animations[state.value];
        } else {

            currentAnimation = animations[HerroState.RUN_UP.value];
        }

        setFlip();
        screen.getManager().debug.setLine(DebugScreen.MSG_DOWN_LEFT, "herro: " + state);
    }

    public HerroState getState() {
        return state;
    }

    public void setAnimationSpeed(float speed) {

        currentAnimation.setPlayMode(Animation.PlayMode.NORMAL);
    }

    /**
     * Mirrors only the right-facing and right-to-left variants listed here. Every other state,
     * including NOTHING, draws unmirrored.
     */
    private void setFlip() {

        if (state == HerroState.RUNNING_UP_RIGHT ||
                state == HerroState.SLIP_FALL_RIGHT ||
                state == HerroState.MISS_FALL_RIGHT ||
                state == HerroState.JUMP_RIGHT_TO_LEFT_SHORT ||
                state == HerroState.JUMP_RIGHT_TO_LEFT_LONG ||
                state == HerroState.ROLL_ON_RIGHT ||
                state == HerroState.JUMP_RIGHT_TO_LEFT_SHORT_MISS ||
                state == HerroState.JUMP_RIGHT_TO_LEFT_LONG_MISS) {

            flip = true;
        } else {

            flip = false;
        }
    }

    /**
     * Relative move. The hit box follows so collision checks see the new spot.
     */
    public void move(float x, float y) {
        rect.x += x;
        rect.y += y;
        setHitRect();
    }

    /**
     * Pads rect by 2 on each side horizontally and keeps the same height. For example, rect x 100
     * with width 30 gives hit x 98, width 34 and right edge 132.
     */
    private void setHitRect() {

        hitRect.x = rect.x - 2;
        hitRect.y = rect.y;
        hitRect.width = rect.width + 4;
        hitRect.height = rect.height;
    }

    public Rectangle getHitRect() {

        return hitRect;
    }

    public float getHitRectRightX() {

        return hitRect.x + hitRect.width;
    }

    public float getHitRectTopY() {

        return hitRect.y + hitRect.height;
    }

    /**
     * Compares the time since the last setState with the current animation's length.
     */
    public boolean animationFinished() {

        return currentAnimation.isAnimationFinished(stateTime);
    }

    public void setBlock(MyBlock block) {

        this.block = block;
    }

    public MyBlock getBlock() {

        return block;
    }

    /**
     * Tests whether a hit-box corner on the side facing the block lies inside the block's rect:
     * the left edge for a LEFT_BLOCK, the right edge for a RIGHT_BLOCK, bottom corner first and
     * then top. A null block or any other block type gives false.
     */
    public boolean onBlock() {

        boolean onBlock = false;

        if (block != null) {

            if (block.getType() == MyBlock.BlockType.LEFT_BLOCK) {

                if (block.getRect().contains(hitRect.x, hitRect.y)) {

                    onBlock = true;
                } else if (block.getRect().contains(hitRect.x, hitRect.y + hitRect.height)) {

                    onBlock = true;
                }

            } else if (block.getType() == MyBlock.BlockType.RIGHT_BLOCK) {

                if (block.getRect().contains(hitRect.x + hitRect.width, hitRect.y)) {

                    onBlock = true;
                } else if (block.getRect().contains(hitRect.x + hitRect.width, hitRect.y + hitRect.height)) {

                    onBlock = true;
                }
            }
        }

        return onBlock;
    }

    /**
     * Right edge of the drawn rect, which is 2 less than getHitRectRightX.
     */
    public float getFarX() {
        return rect.x + rect.width;
    }

    public float getTopY() {
        return rect.y + rect.height;
    }

    /**
     * False while jumping, missing a jump or miss-falling to either side, and true otherwise. The
     * plain MISS_FALL is not listed, so it falls to the default and gives true.
     */
    public boolean shuldBeOnBlock() {

        boolean result;

        switch (state) {

            case MISS_FALL_RIGHT:
            case MISS_FALL_LEFT:
            case JUMP_LEFT_TO_RIGHT_SHORT:
            case JUMP_RIGHT_TO_LEFT_SHORT:
            case JUMP_LEFT_TO_RIGHT_LONG:
            case JUMP_RIGHT_TO_LEFT_LONG:
            case JUMP_LEFT_TO_RIGHT_SHORT_MISS:
            case JUMP_RIGHT_TO_LEFT_SHORT_MISS:
            case JUMP_LEFT_TO_RIGHT_LONG_MISS:
            case JUMP_RIGHT_TO_LEFT_LONG_MISS:

                result = false;
                break;
            default:

                result = true;
                break;
        }

        return result;
    }

    /**
     * Each constant's value is its slot in the animation table. Left and right twins share a
     * value, and only setFlip tells them apart.
     */
    public enum HerroState {

        NOTHING(0),
        RUNNING_HORIZONTAL(0),
        RUN_UP(1),
        RUNNING_UP_LEFT(2), RUNNING_UP_RIGHT(2),
        SLIP_FALL_LEFT(3), SLIP_FALL_RIGHT(3),
        MISS_FALL(4), MISS_FALL_RIGHT(4), MISS_FALL_LEFT(4),
        JUMP_LEFT_TO_RIGHT_SHORT(5), JUMP_RIGHT_TO_LEFT_SHORT(5),
        JUMP_LEFT_TO_RIGHT_LONG(6), JUMP_RIGHT_TO_LEFT_LONG(6),
        ROLL_ON_LEFT(7), ROLL_ON_RIGHT(7),
        JUMP_LEFT_TO_RIGHT_SHORT_MISS(8), JUMP_RIGHT_TO_LEFT_SHORT_MISS(8),
        JUMP_LEFT_TO_RIGHT_LONG_MISS(9), JUMP_RIGHT_TO_LEFT_LONG_MISS(9);

        /**
         * Index into animations, from 0 to 9.
         */
        private int value;

        HerroState(int value) {

            this.value = value;
        }
    }
}

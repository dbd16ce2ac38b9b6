/*
 * Shows a looping running character on the menu screen. The constructor builds its frames from the
 * "menu" texture group by base name plus index and sizes rect from the first frame. update
 * accumulates time and picks the looping frame, and render draws that frame at rect's corner at
 * its natural size. setPosition only moves the corner, and nothing here changes the speed or stops
 * the loop.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.screens.MenuScreen;

public class MenuHerro {

    private MenuScreen screen;
    private Rectangle rect;
    private Animation<TextureRegion> running;
    /**
     * Seconds since construction. The value keeps growing, and LOOP mode wraps it over the
     * sequence length.
     */
    private float stateTime;
    private TextureRegion currentFrame;

    public MenuHerro(MenuScreen screen) {

        this.screen = screen;

        rect = new Rectangle();

        TextureRegion[] runningFrames = new TextureRegion[Vars.MENU_HERRO_RUNNING_ANIM_FRAME_NUM];
        for (int i = 0; i < Vars.MENU_HERRO_RUNNING_ANIM_FRAME_NUM; i++) {

            runningFrames[i] = screen.getManager().getResources().getTexure("menu", Vars.MENU_HERRO_RUNNING_ANIM_BASE_NAME + i);
        }
        running = new Animation(Vars.MENU_HERRO_ANIM_SPEED, runningFrames);
        running.setPlayMode(Animation.PlayMode.LOOP);

        stateTime = 0;
        currentFrame = running.getKeyFrame(0);

        rect.width = currentFrame.getRegionWidth();
        rect.height = currentFrame.getRegionHeight();
    }

    public void setPosition(float x, float y) {

        rect.x = x;
        rect.y = y;
    }

    public void render(SpriteBatch batch) {

        batch.draw(currentFrame, rect.x, rect.y);
    }

    public void update(float delta) {

        stateTime += delta;
        currentFrame = running.getKeyFrame(stateTime);
    }

    public Rectangle getRect() {

        return rect;
    }
}

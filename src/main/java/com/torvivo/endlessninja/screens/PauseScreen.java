/*
 * Draws a pause overlay: a translucent black layer over the whole virtual screen, a fixed pause
 * image, and a continue image whose alpha pulses up and down. update advances the pulse and render
 * draws the layers in order, so update must run each frame for the pulse to move. render calls
 * begin and end itself, so the batch must not already be open when it is called.
 */
package com.torvivo.endlessninja.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.entities.MyStaticEntity;
import com.torvivo.endlessninja.handlers.ScreenManager;

public class PauseScreen extends MyScreen {

    /**
     * Batch tint saved at the start of render so it can be put back after each tinted draw.
     */
    private Color oldColor;

    private final float fadeSpeed = 0.8f;
    private final float MIN_FADE = 0.15f;
    /**
     * Direction of the pulse: true while alpha rises toward 1, false while it falls toward
     * MIN_FADE.
     */
    private boolean increasing = true;

    private TextureRegion backPixel;

    private MyStaticEntity pauseEnt;
    private MyStaticEntity continueEnt;

    private Color backColor;
    private Color continueColor;

    public PauseScreen(ScreenManager manager) {
        super(manager);

        backPixel = manager.getResources().getTexure("play", "pause_back_pixel");
        pauseEnt = new MyStaticEntity(manager.getResources().getTexure("play", "pause"));
        continueEnt = new MyStaticEntity(manager.getResources().getTexure("play", "continue"));

        pauseEnt.setCenterPosition(180f, 489f);
        continueEnt.setCenterPosition(180f, 320f);

        backColor = new Color(Color.BLACK);
        // 0.45 alpha lets the paused game show through the black layer.
        backColor.a = 0.45f;

        continueColor = new Color(Color.WHITE);
        // Starting alpha matches MIN_FADE, so the first pulse rises from the bottom of its range.
        continueColor.a = 0.15f;

        resize();
    }

    @Override
    public void update(float delta) {

        // At 0.8 per second, one rise from 0.15 to 1 takes about 0.85 / 0.8 ≈ 1.06 s, and one fall
        // takes the same, so a full cycle is about 2.1 s.
        if (increasing) {
            continueColor.a += fadeSpeed * delta;
            if (continueColor.a > 1f) {
                continueColor.a = 1f;
                increasing = false;
            }
        } else {
            continueColor.a -= fadeSpeed * delta;
            if (continueColor.a < MIN_FADE) {
                continueColor.a = MIN_FADE;
                increasing = true;
            }
        }

    }

    @Override
    public void render(SpriteBatch batch) {
        batch.begin();

        // SpriteBatch.getColor returns the batch's own Color object, so cpy takes a snapshot that
        // later setColor calls cannot change.
        oldColor = batch.getColor().cpy();

        batch.setColor(backColor);
        batch.draw(backPixel, 0f, 0f, Vars.VIRTUAL_WIDTH, Vars.VIRTUAL_HEIGHT);
        // Restored before the pause image so that image is drawn without the black tint.
        batch.setColor(oldColor);

        pauseEnt.render(batch);

        batch.setColor(continueColor);

        continueEnt.render(batch);

        // Restored again so that whatever draws next with this batch is not left with the pulsing
        // alpha.
        batch.setColor(oldColor);

        batch.end();
    }
}

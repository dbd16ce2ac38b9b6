/*
 * Fades a texture in and then out. alpha starts at zero and update moves it by speed per second,
 * clamping at 1 and turning round. It then falls until isFinished reports true at zero or below.
 * For example, speed 2 gives half a second up and half a second down.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyFadingEntity extends MyEntity {

    private float alpha;
    private Color color;
    private float speed;
    private boolean increasing;

    public MyFadingEntity(TextureRegion texture) {
        super(texture);

        increasing = true;
    }

    public void setCenterPosition(float x, float y) {

        if (rect != null) {

            rect.x = x - rect.width / 2;
            rect.y = y - rect.height / 2;
        }
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setSpeed(float speed) {

        this.speed = speed;
    }

    public boolean isFinished() {

        if (alpha <= 0 && !increasing)
            return true;
        return false;
    }

    public void update(float delta) {

        if (increasing) {

            alpha += speed * delta;
            if (alpha > 1) {

                alpha = 1;
                increasing = false;
            }

        } else
            alpha -= speed * delta;
    }

    @Override
    public void render(SpriteBatch batch) {

        // Copies the batch tint so it can be restored after drawing with this entity's alpha.
        color = batch.getColor().cpy();
        batch.setColor(color.r, color.g, color.b, alpha);
        batch.draw(texture, rect.x, rect.y);
        batch.setColor(color);
    }
}

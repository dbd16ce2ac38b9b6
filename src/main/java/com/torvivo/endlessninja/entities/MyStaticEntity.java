/*
 * Draws a texture at its natural size. setCenterPosition places rect so its centre lands on the
 * given point, and rect always exists after the texture constructor.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyStaticEntity extends MyEntity {

    public MyStaticEntity(TextureRegion texture) {
        super(texture);
    }

    public void setCenterPosition(float x, float y) {

        if (rect != null) {

            rect.x = x - rect.width / 2;
            rect.y = y - rect.height / 2;
        }
    }

    @Override
    public void render(SpriteBatch batch) {

        batch.draw(texture, rect.x, rect.y);
    }
}

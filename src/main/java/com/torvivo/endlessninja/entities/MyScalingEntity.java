/*
 * Draws a texture scaled about a centre at rect.x and rect.y. For example, a 40-wide region at
 * scale 0.5 is drawn 20 wide, starting at x minus 10. Scale starts at 0, so nothing shows until
 * setScale is called.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyScalingEntity extends MyEntity {

    private float scale;

    public MyScalingEntity(TextureRegion texture) {
        super(texture);
    }

    public void setScale(float scale) {

        this.scale = scale;
    }

    @Override
    public void render(SpriteBatch batch) {

        batch.draw(texture, rect.x - (texture.getRegionWidth() * scale) / 2, rect.y - (texture.getRegionHeight() * scale) / 2, texture.getRegionWidth() * scale, texture.getRegionHeight() * scale);
    }

    public float getScale() {
        return scale;
    }
}

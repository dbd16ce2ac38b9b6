/*
 * Base for textured sprites that need only a position and a size, both held in rect. setPosition
 * and setTexture each create rect if it is missing, and setTexture resizes it to the region. move
 * and getRect need rect to exist first. Subclasses supply render.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public abstract class MyEntity {

    protected Rectangle rect;
    protected TextureRegion texture;


    /**
     * Leaves rect and texture null, so setTexture must be called before render.
     */
    public MyEntity() {

    }

    public MyEntity(TextureRegion texture) {

        setTexture(texture);
    }

    public void setPosition(float x, float y) {
        if (rect == null)
            rect = new Rectangle();

        rect.x = x;
        rect.y = y;
    }

    public void setTexture(TextureRegion texture) {

        this.texture = texture;
        if (rect == null)
            rect = new Rectangle();

        rect.width = texture.getRegionWidth();
        rect.height = texture.getRegionHeight();
    }

    public void move(float x, float y) {
        rect.x += x;
        rect.y += y;
    }

    public Rectangle getRect() {
        return rect;
    }

    public abstract void render(SpriteBatch batch);
}

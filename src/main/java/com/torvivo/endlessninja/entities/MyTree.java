/*
 * Poolable tree sprite drawn at its natural size. reset clears nothing, so a reused instance keeps
 * its texture and position until they are set again.
 */
package com.torvivo.endlessninja.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class MyTree extends MyEntity implements Pool.Poolable {

    public MyTree() {
    }

    public MyTree(TextureRegion texture) {
        super(texture);
    }

    @Override
    public void render(SpriteBatch batch) {

        batch.draw(texture, rect.x, rect.y);
    }

    @Override
    public void reset() {
    }
}

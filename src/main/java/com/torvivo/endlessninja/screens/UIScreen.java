/*
 * Draws the in-game HUD and runs its small animations. The current hight is drawn centred near the
 * top with an underline built from left, stretched centre and right pieces that setHight resizes
 * to the text width. setLevelInfo starts a level number that fades in, then rises while fading
 * out, driven by a NORMAL → FADE_IN → MOVE_UP → NORMAL state machine in update. The best and last
 * values from Vars are drawn beside a score label. A high-score badge fades while a new hight
 * beats a positive best. The shared font's scale and colour are changed only briefly and are reset
 * to 1 and white.
 */
package com.torvivo.endlessninja.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.torvivo.endlessninja.Vars;
import com.torvivo.endlessninja.entities.MyFadingEntity;
import com.torvivo.endlessninja.entities.MyStaticEntity;
import com.torvivo.endlessninja.handlers.ScreenManager;

public class UIScreen extends MyScreen {

    private static final int NORMAL = 1;
    private static final int LEVEL_INFO_FADE_IN = 2;
    private static final int LEVEL_INFO_MOVE_UP = 3;

    /**
     * Value shown at the top; setHight updates it and recomputes the layout that depends on its
     * width.
     */
    private int hight = 0;

    private int state = NORMAL;


    private BitmapFont font;
    private GlyphLayout layout;
    /**
     * cposition is the fixed centre anchor; position is the left edge of the drawn text after
     * centring on that anchor.
     */
    private Vector2 cposition;
    private Vector2 position;

    private TextureRegion lineLeft;
    private TextureRegion lineCenter;
    private TextureRegion lineRight;
    private Vector2 lineLeftPos;
    private Vector2 lineRightPos;
    private Rectangle lineCentarRect;

    private MyFadingEntity highScore;
    private boolean showHighScore;

    private MyStaticEntity scoreText;
    private BitmapFont scoreBig;
    private BitmapFont scoreSmall;
    private Vector2 scoreBigPos;
    private Vector2 scoreSmallPos;

    private float levelAlpha;

    private int level;

    private Vector2 levelPos;

    /**
     * Centre of the level number; setLevelInfo resets these before each animation and update
     * raises the y value.
     */
    private float levelCPosX = 360f;
    private float levelCPosY = Vars.UI_MOVE_START_Y;

    private float levelScale;

    public UIScreen(ScreenManager manager) {
        super(manager);

        // font_32 is loaded here and released in dispose; the two score fonts are only fetched,
        // not loaded.
        manager.getResources().loadFont("fonts/font_32.fnt", "font_32");
        font = manager.getResources().getFont("font_32");
        // Fixed-width digits keep the number from shifting sideways as its digits change.
        font.setFixedWidthGlyphs("0123456789");

        layout = new GlyphLayout();
        cposition = new Vector2(screenRect.width / 2f, screenRect.height - 60f);
        position = new Vector2(screenRect.width / 2f, screenRect.height - 60f);

        lineLeft = manager.getResources().getTexure("play", "line_left");
        lineCenter = manager.getResources().getTexure("play", "line_center");
        lineRight = manager.getResources().getTexure("play", "line_right");

        lineLeftPos = new Vector2();
        lineRightPos = new Vector2();
        lineCentarRect = new Rectangle();

        // Initial underline is measured from a placeholder string before any setHight call;
        // setHight recomputes every x position and width.
        layout.setText(font, "5" + hight);

        lineLeftPos.x = position.x - 5f;
        lineLeftPos.y = position.y - layout.height - 5f;

        lineRightPos.x = position.x + layout.width + 5f;
        lineRightPos.y = position.y - layout.height - 5f;

        lineCentarRect.x = lineLeftPos.x + 1f;
        lineCentarRect.y = position.y - layout.height - 5f;
        lineCentarRect.height = lineCenter.getRegionHeight();
        // The centre piece spans from the left piece's x to the right piece's x and starts 1 unit
        // in from the left piece.
        lineCentarRect.width = lineRightPos.x - lineLeftPos.x;

        highScore = new MyFadingEntity(manager.getResources().getTexure("play", "high_score_export"));
        highScore.setAlpha(0f);
        highScore.setSpeed(0.8f);
        highScore.setCenterPosition(screenRect.width / 2f, screenRect.height * 2f / 3f);
        showHighScore = false;

        scoreText = new MyStaticEntity(manager.getResources().getTexure("play", "endless_menu_score"));
        scoreText.setPosition(16f, 13f);

        scoreBig = manager.getResources().getFont("score_big");
        scoreSmall = manager.getResources().getFont("score_small");

        scoreBigPos = new Vector2();
        scoreSmallPos = new Vector2();

        GlyphLayout layout = new GlyphLayout();

        // The big value sits 23 units right of the label, and its draw y is 13 below the label's
        // top.
        scoreBigPos.x = scoreText.getRect().x + scoreText.getRect().width + 23f;
        scoreBigPos.y = scoreText.getRect().y + scoreText.getRect().height - 13f;

        layout.setText(scoreBig, "" + Vars.maxHight);
        float scoreBigSize = layout.width;

        layout.setText(scoreSmall, "" + Vars.lastHight);
        float scoreSmallSize = layout.width;

        // Centres the smaller value under the big one: if big measures 60 and small 40, small
        // starts (60 − 40) / 2 = 10 units further right.
        scoreSmallPos.x = scoreBigPos.x + (scoreBigSize - scoreSmallSize) / 2f;
        scoreSmallPos.y = scoreText.getRect().y - 2f;

        System.out.println("    scoreBig   " + scoreBigPos.x);
        System.out.println("    scoreSmall " + scoreSmallPos.x);
        System.out.println("    sizes " + scoreBigSize + " " + scoreSmallSize);

        resize();
    }

    public void setHight(int hight) {
        this.hight = hight;

        layout.setText(font, "" + this.hight);
        // Recentres on every call: if cposition.x is 180 and the text is 40 wide, position.x
        // becomes 160, the left piece sits at 154, the right at 205, and the centre piece runs
        // from 155 with width 51.
        position.x = cposition.x - layout.width / 2f;

        lineLeftPos.x = position.x - 6f;
        lineRightPos.x = position.x + layout.width + 5f;

        lineCentarRect.x = lineLeftPos.x + 1f;
        lineCentarRect.width = lineRightPos.x - lineLeftPos.x;

        //check se je to najdaljsi skok
        if (Vars.maxHight > 0 && hight > Vars.maxHight) {
            // The maxHight > 0 check means no badge appears while no best exists yet; the flag is
            // cleared only in update once the fade finishes.
            showHighScore = true;
        }

    }

    @Override
    public void render(SpriteBatch batch) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();

        // visina aktualna
        font.draw(batch, "" + hight, position.x, position.y);
        batch.draw(lineLeft, lineLeftPos.x, lineLeftPos.y);
        batch.draw(lineCenter, lineCentarRect.x, lineCentarRect.y, lineCentarRect.width, lineCentarRect.height);
        batch.draw(lineRight, lineRightPos.x, lineRightPos.y);

        // level info
        if (state == LEVEL_INFO_FADE_IN || state == LEVEL_INFO_MOVE_UP) {
            // Temporary colour and scale for the level number; both are reset right after, so the
            // hight text on later frames draws at normal size and full opacity.
            font.setColor(1f, 1f, 1f, levelAlpha);

            font.getData().setScale(levelScale);

            font.draw(batch, "" + level, levelPos.x, levelPos.y);

            font.getData().setScale(1f);

            font.setColor(1f, 1f, 1f, 1f);
        }

        // norma visina
        scoreText.render(batch);
        scoreBig.draw(batch, "" + Vars.maxHight, scoreBigPos.x, scoreBigPos.y);
        scoreSmall.draw(batch, "" + Vars.lastHight, scoreSmallPos.x, scoreSmallPos.y);

        // high score
        if (showHighScore) {
            highScore.render(batch);
        }

        batch.end();
    }

    @Override
    public void update(float delta) {

        // Both state checks run in the same call, so the frame that reaches alpha 1.1 already
        // starts the move up.
        if (state == LEVEL_INFO_FADE_IN) {
            levelAlpha += Vars.UI_FADE_SPEED * delta;

            if (levelAlpha > 1.1)   {
                levelAlpha = 1.1f;
                state = LEVEL_INFO_MOVE_UP;
            }
        }

        if (state == LEVEL_INFO_MOVE_UP) {
            font.getData().setScale(levelScale);
            // Measured at the level scale so the centring matches the scaled text that render
            // draws.
            layout.setText(font, "" + level);

            levelCPosY += Vars.UI_MOVE_SPEED * delta;

            levelPos.x = levelCPosX - layout.width / 2f;
            levelPos.y = levelCPosY + layout.height / 2f;

            levelAlpha -= Vars.UI_FADE_SPEED * delta;

            font.getData().setScale(1f);

            // The level animation ends once the text's y passes 670, which returns the HUD to the
            // NORMAL state.
            if (levelPos.y > 670f) {
                state = NORMAL;
                System.out.println("UI NORMAL");
            }
        }

        if (showHighScore) {
            highScore.update(delta);
            if (highScore.isFinished()) {
                showHighScore = false;
            }
        }
    }

    @Override
    public void dispose() {
        manager.getResources().disposeFont("font_32");
    }

    /**
     * Restarts the level animation from scratch even if one is already running; levelPos is
     * created on first use, before update or render can read it.
     */
    public void setLevelInfo(int level) {
        this.level = level;
        state = LEVEL_INFO_FADE_IN;

        if (levelPos == null) {
            levelPos = new Vector2();
        }

        levelScale = Vars.UI_START_SCALE;

        font.getData().setScale(levelScale);
        layout.setText(font, "" + level);

        levelCPosX = 180f;
        levelCPosY = Vars.UI_MOVE_START_Y;
        levelPos.x = levelCPosX - layout.width / 2f;
        levelPos.y = levelCPosY + layout.height / 2f;

        levelAlpha = 0f;

        font.getData().setScale(1f);
    }

    public int getHight() {
        return hight;
    }
}

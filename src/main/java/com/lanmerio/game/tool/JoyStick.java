/*
 * Draws an on-screen touch control overlay on a scene2d Stage and exposes button state to the rest
 * of the game through public static flags. Each of seven Images acts as a button: its listener
 * sets one flag true on touch down and false on touch up, and swaps the image between a normal and
 * a held texture. The constructor loads the textures, makes the stage the input processor, and
 * places the buttons in five overlapping full-screen tables anchored to different edges. Callers
 * render it with draw(), and dispose() releases the stage and all fourteen textures.
 */
package com.lanmerio.game.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class JoyStick implements Screen {
    /**
     * Static, so every instance shares these flags. Each one is true only between a touchDown and
     * touchUp on its button, and game code can poll them each frame instead of handling touches
     * itself.
     */
    public static boolean JOYSTICK_MAINMENU_PRESSED;
    public static boolean JOYSTICK_UP_PRESSED;
    public static boolean JOYSTICK_FIRE_PRESSED;
    public static boolean JOYSTICK_CHANGE_WEAPON_PRESSED;
    public static boolean JOYSTICK_HP_PRESSED;
    public static boolean JOYSTICK_LEFT_PRESSED;
    public static boolean JOYSTICK_RIGHT_PRESSED;
    /**
     * Set true in the constructor; nothing in this class sets it false.
     */
    public static boolean showJOYSITCK;


    /**
     * The second argument asks for mipmaps. Textures are paired as a normal and a held state per
     * button, and they are created while fields initialize, so the object must be built where a GL
     * context exists.
     */
    private final Texture textureswh = new Texture(Gdx.files.internal("buttons/joystick/switch_hold.png"), true);
    private final Texture texturesw = new Texture(Gdx.files.internal("buttons/joystick/switch.png"), true);
    private final Texture texturerh = new Texture(Gdx.files.internal("buttons/joystick/right_hold.png"), true);
    private final Texture texturer = new Texture(Gdx.files.internal("buttons/joystick/right.png"), true);
    private final Texture texturelh = new Texture(Gdx.files.internal("buttons/joystick/left_hold.png"), true);
    private final Texture texturel = new Texture(Gdx.files.internal("buttons/joystick/left.png"), true);
    private final Texture texturemh = new Texture(Gdx.files.internal("buttons/joystick/step_back_hold.png"), true);
    private final Texture texturem = new Texture(Gdx.files.internal("buttons/joystick/step_back.png"), true);
    private final Texture texturejfh = new Texture(Gdx.files.internal("buttons/joystick/fire_hold.png"), true);
    private final Texture texturejf = new Texture(Gdx.files.internal("buttons/joystick/fire.png"), true);
    private final Texture texturejh = new Texture(Gdx.files.internal("buttons/joystick/jump_hold.png"), true);
    private final Texture texturej = new Texture(Gdx.files.internal("buttons/joystick/jump.png"), true);
    private final Texture texturehp = new Texture(Gdx.files.internal("buttons/joystick/hp.png"), true);
    private final Texture texturehph = new Texture(Gdx.files.internal("buttons/joystick/hp_hold.png"), true);
    /**
     * Each Image starts with its normal texture, and its preferred width and height come from that
     * texture, which later sets its table cell size.
     */
    private Image weaponSwitchImg = new Image(texturesw);
    private Image mainMenuImg = new Image(texturem);
    private Image rightImg = new Image(texturer);
    private Image leftImg = new Image(texturel);
    private Image fireImg = new Image(texturejf);
    private Image upImg = new Image(texturej);
    private Image hpImg = new Image(texturehp);
    private Viewport viewport;
    private Stage stage;

    public JoyStick() {
        // The layout works in a 2048x1024 world; ExtendViewport keeps at least that area visible
        // and extends one axis to match the screen's aspect ratio.
        viewport = new ExtendViewport(2048, 1024, new OrthographicCamera());
        stage = new Stage(viewport);
        // This replaces any input processor set before, so touches now go only to this stage
        // unless other code installs a multiplexer.
        Gdx.input.setInputProcessor(stage);
        showJOYSITCK = true;

        // Linear min and mag filtering keeps buttons smooth when the viewport scales them.
        textureswh.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturesw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturerh.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturer.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturelh.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturel.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturemh.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturem.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturejfh.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturejf.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturejh.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturej.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturehp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturehph.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Each table is later made to fill the stage, and this alignment pins its contents to a
        // corner or edge: LB bottom-left, RB bottom-right, RT top-right, R the middle of the right
        // edge, L the middle of the left edge.
        Table buttonTableLB = new Table();
        buttonTableLB.left().bottom();

        Table buttonTableRB = new Table();
        buttonTableRB.right().bottom();

        Table buttonTableRT = new Table();
        buttonTableRT.right().top();

        Table buttonTableR = new Table();
        buttonTableR.right();

        Table buttonTableL = new Table();
        buttonTableL.left();




        mainMenuImg.addListener(new InputListener() {       //Bir image'a dokunulduğunda gerçekleşen eventler
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_MAINMENU_PRESSED = true;
                mainMenuImg.setDrawable(new SpriteDrawable(new Sprite(texturemh))); //Butonun tıklama için dönüşeceği format
                // Returning true claims the touch, so the stage later delivers touchUp to this
                // listener even if the finger has slid off the image; returning false would leave
                // the flag stuck at true.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Restores the normal texture. The pointer is not checked, so with two fingers on
                // one button the first release clears the flag.
                JOYSTICK_MAINMENU_PRESSED = false;
                mainMenuImg.setDrawable(new SpriteDrawable(new Sprite(texturem)));
            }
        });

        // The same press and release pattern repeats for the jump, fire, weapon switch, hp, left
        // and right buttons, each with its own flag and texture pair.
        upImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_UP_PRESSED = true;
                upImg.setDrawable(new SpriteDrawable(new Sprite(texturejh)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_UP_PRESSED = false;
                upImg.setDrawable(new SpriteDrawable(new Sprite(texturej)));
            }
        });

        fireImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_FIRE_PRESSED = true;
                fireImg.setDrawable(new SpriteDrawable(new Sprite(texturejfh)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_FIRE_PRESSED = false;
                fireImg.setDrawable(new SpriteDrawable(new Sprite(texturejf)));
            }
        });

        weaponSwitchImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_CHANGE_WEAPON_PRESSED = true;
                weaponSwitchImg.setDrawable(new SpriteDrawable(new Sprite(textureswh)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_CHANGE_WEAPON_PRESSED = false;
                weaponSwitchImg.setDrawable(new SpriteDrawable(new Sprite(texturesw)));
            }
        });

        hpImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_HP_PRESSED = true;
                hpImg.setDrawable(new SpriteDrawable(new Sprite(texturehph)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_HP_PRESSED = false;
                hpImg.setDrawable(new SpriteDrawable(new Sprite(texturehp)));
            }
        });

        leftImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_LEFT_PRESSED = true;
                leftImg.setDrawable(new SpriteDrawable(new Sprite(texturelh)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_LEFT_PRESSED = false;
                leftImg.setDrawable(new SpriteDrawable(new Sprite(texturel)));
            }
        });

        rightImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_RIGHT_PRESSED = true;
                rightImg.setDrawable(new SpriteDrawable(new Sprite(texturerh)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_RIGHT_PRESSED = false;
                rightImg.setDrawable(new SpriteDrawable(new Sprite(texturer)));
            }
        });


        //Top Right Table
        buttonTableRT.add();
        // The empty add() just before this makes a blank first cell. Cell size is fixed to the
        // image's texture size in world units, so the button draws at its native pixel size before
        // viewport scaling.
        buttonTableRT.add(mainMenuImg).size(mainMenuImg.getWidth(), mainMenuImg.getHeight());


        //Bottom Left Table
        buttonTableLB.add();
        // Left and right share one row at the bottom-left, left first; bottom() aligns each inside
        // its cell.
        buttonTableLB.add(leftImg).size(leftImg.getWidth(), leftImg.getHeight()).bottom();
        buttonTableLB.add(rightImg).size(rightImg.getWidth(), rightImg.getHeight()).bottom();

        //Middle Left Table
        buttonTableL.add(hpImg).size(hpImg.getWidth(), hpImg.getHeight());

        //Middle Right Table
        buttonTableR.add(weaponSwitchImg).size(weaponSwitchImg.getWidth(), weaponSwitchImg.getHeight());

        //Bottom Right Table
        buttonTableRB.add(fireImg).size(fireImg.getWidth(), fireImg.getHeight());
        // Fire and jump share one row at the bottom-right, with jump nearest the right edge.
        buttonTableRB.add(upImg).size(upImg.getWidth(), upImg.getHeight());

        // setFillParent sizes each table to the stage at layout time, so the alignment chosen
        // above places contents relative to the whole screen.
        buttonTableLB.setFillParent(true);
        buttonTableRB.setFillParent(true);
        buttonTableRT.setFillParent(true);
        buttonTableR.setFillParent(true);
        buttonTableL.setFillParent(true);

        // Actors added later are drawn over earlier ones and are hit-tested first. Tables default
        // to letting only their children take touches, so these full-screen tables do not block
        // each other, only their images do.
        stage.addActor(buttonTableRT);
        stage.addActor(buttonTableL);
        stage.addActor(buttonTableLB);
        stage.addActor(buttonTableRB);
        stage.addActor(buttonTableR);
    }

    /**
     * Draws only. The stage's act() is never called here, so scene2d actions would not advance;
     * touches still reach the listeners through the input processor.
     */
    public void draw() {

        stage.draw();
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float v) {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // The stage goes first, and the textures after it. The Images still refer to these
        // textures, so the instance must not be drawn after this call.
        stage.dispose();
        textureswh.dispose();
        texturesw.dispose();
        texturerh.dispose();
        texturer.dispose();
        texturelh.dispose();
        texturel.dispose();
        texturemh.dispose();
        texturem.dispose();
        texturejfh.dispose();
        texturejf.dispose();
        texturejh.dispose();
        texturej.dispose();
        texturehp.dispose();
        texturehph.dispose();
    }
}

/*
 * Provides on-screen touch controls drawn by a scene2d Stage. The constructor loads a plain and a
 * held texture for each button. It wires each image so that touchDown sets a public static pressed
 * flag and shows the held texture, and touchUp clears the flag and restores the plain one. The
 * images sit in full-screen tables anchored to different edges and corners. Other code reads the
 * static flags and calls draw each frame. The Screen callbacks other than dispose are empty.
 * Because the flags are static, all instances share them, and constructing a JoyStick takes over
 * Gdx input.
 */
package com.pelbenor.onegoldkey.tool;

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
     * Gates draw. The constructor sets it true and dispose sets it false. It is static, so
     * disposing any instance hides drawing for all of them.
     */
    public static  boolean showJOYSITCK;
    /**
     * Each pressed flag is true from touchDown to touchUp on its image, as set by the listeners in
     * the constructor.
     */
    public static boolean JOYSTICK_FIRE_PRESSED;
    public static boolean JOYSTICK_UP_PRESSED;
    public static  boolean JOYSTICK_LEFT_PRESSED;
    public static boolean JOYSTICK_RIGHT_PRESSED;
    public static boolean JOYSTICK_HP_PRESSED;
    public static boolean JOYSTICK_MAINMENU_PRESSED;
    public static boolean JOYSTICK_CHANGE_WEAPON_PRESSED;
    /**
     * Textures are loaded with mipmaps (second argument true) while the object is constructed.
     * They come in plain and "_hold" pairs, and dispose releases them.
     */
    private final Texture textureswh = new Texture(Gdx.files.internal("buttons/joystick/switch_hold.png"),true);
    private final Texture texturesw = new Texture(Gdx.files.internal("buttons/joystick/switch.png"),true);
    private final Texture texturerh = new Texture(Gdx.files.internal("buttons/joystick/right_hold.png"),true);
    private final Texture texturer = new Texture(Gdx.files.internal("buttons/joystick/right.png"),true);
    private final Texture texturelh = new Texture(Gdx.files.internal("buttons/joystick/left_hold.png"),true);
    private final Texture texturel = new Texture(Gdx.files.internal("buttons/joystick/left.png"),true);
    private final Texture texturemh = new Texture(Gdx.files.internal("buttons/joystick/step_back_hold.png"),true);
    private final Texture texturem = new Texture(Gdx.files.internal("buttons/joystick/step_back.png"),true);
    private final Texture texturejfh = new Texture(Gdx.files.internal("buttons/joystick/fire_hold.png"),true);
    private final Texture texturejf = new Texture(Gdx.files.internal("buttons/joystick/fire.png"),true);
    private final Texture texturejh = new Texture(Gdx.files.internal("buttons/joystick/jump_hold.png"),true);
    private final Texture texturej = new Texture(Gdx.files.internal("buttons/joystick/jump.png"),true);
    private final Texture texturehp = new Texture(Gdx.files.internal("buttons/joystick/hp.png"),true);
    private final Texture texturehph = new Texture(Gdx.files.internal("buttons/joystick/hp_hold.png"),true);

    /**
     * Each image starts with its plain texture, and its listener swaps the drawable while it is
     * held.
     */
    private Image weaponSwitchImg = new Image(texturesw);
    private Image mainMenuImg = new Image(texturem);
    private Image rightImg = new Image(texturer);
    private Image leftImg = new Image(texturel);
    private Image fireImg = new Image(texturejf);
    private Image upImg = new Image(texturej);
    private Image hpImg = new Image(texturehp);

    /**
     * The viewport keeps at least a 2048 by 1024 virtual area visible and extends one axis when
     * the screen's aspect ratio differs.
     */
    private Viewport viewport = new ExtendViewport(2048f, 1024f, new OrthographicCamera());
    private Stage stage = new Stage(viewport);

    public JoyStick(){
        // Replaces any input processor set before. From here on only this stage receives touches,
        // unless other code sets a new processor.
        Gdx.input.setInputProcessor(stage);
        showJOYSITCK = true;
        // Linear filtering for both minification and magnification smooths the buttons as the
        // viewport scales them.
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        textureswh.setFilter(filter,filter);

        texturesw.setFilter(filter,filter);

        texturerh.setFilter(filter,filter);

        texturer.setFilter(filter,filter);

        texturelh.setFilter(filter,filter);

        texturel.setFilter(filter,filter);

        texturemh.setFilter(filter,filter);

        texturem.setFilter(filter,filter);

        texturejfh.setFilter(filter,filter);

        texturejf.setFilter(filter,filter);

        texturejh.setFilter(filter,filter);

        texturej.setFilter(filter,filter);

        texturehp.setFilter(filter,filter);

        texturehph.setFilter(filter,filter);

        //left
        //area I,II,III
        Table tblI = new Table();
        // Every table fills the stage (setFillParent below), so its alignment anchors its cells to
        // the screen. tblI is lower left, tblIV lower right, tblV upper right, tblVII right middle
        // and tblVIII left middle.
        tblI.left().bottom();

        //right
        //area IV,VI
        Table tblIV = new Table();
        tblIV.right().bottom();

        //right
        //area V,VII
        Table tblV = new Table();
        tblV.right().top();

        //right
        //area V,VII
        Table tblVII = new Table();
        tblVII.right();

        //left
        //area VI,VIII
        Table tblVIII = new Table();
        tblVIII.left();

        //call image linster

        mainMenuImg.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_MAINMENU_PRESSED = true;
                mainMenuImg.setDrawable(new SpriteDrawable(new Sprite(texturemh)));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                JOYSTICK_MAINMENU_PRESSED = false;
                mainMenuImg.setDrawable(new SpriteDrawable(new Sprite(texturem)));
            }
        });
        // The up button uses the jump textures.
        upImg.addListener(new InputListener(){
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
        // The fire button uses the fire textures.
        fireImg.addListener(new InputListener(){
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
        // The weapon switch uses the switch textures.
        weaponSwitchImg.addListener(new InputListener(){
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
        // The hp button uses the hp textures.
        hpImg.addListener(new InputListener(){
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
        // The left arrow uses the left textures.
        leftImg.addListener(new InputListener(){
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
        // The right arrow uses the right textures.
        rightImg.addListener(new InputListener(){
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


        // The empty cell comes before the menu image in the same row and holds no actor.
        tblV.add();
        // Image(Texture) sizes itself to the texture's pixel size, so each cell is that size in
        // viewport units.
        tblV.add(mainMenuImg).size(mainMenuImg.getWidth(), mainMenuImg.getHeight());

        tblI.add();//left
        // bottom() aligns the arrow to the bottom of its cell, so arrows of different heights
        // share a baseline.
        tblI.add(leftImg).size(leftImg.getWidth(), leftImg.getHeight()).bottom();//left
        tblI.add(rightImg).size(rightImg.getWidth(), rightImg.getHeight()).bottom();//right


        tblVIII.add(hpImg).size(hpImg.getWidth(), hpImg.getHeight());

        tblVII.add(weaponSwitchImg).size(weaponSwitchImg.getWidth(), weaponSwitchImg.getHeight());


        //fire, jumping
        tblIV.add(fireImg).size(fireImg.getWidth(), fireImg.getHeight());
        // Jump is added after fire, so it is the rightmost cell at the lower-right edge.
        tblIV.add(upImg).size(upImg.getWidth(), upImg.getHeight());


        // Filling the parent makes each table as large as the stage, so the tables overlap and
        // only their alignment separates the buttons.
        tblI.setFillParent(true);
        tblIV.setFillParent(true);
        tblV.setFillParent(true);
        tblVII.setFillParent(true);
        tblVIII.setFillParent(true);


        // Actors draw in the order they were added, so tables added later are drawn over earlier
        // ones where they overlap.
        stage.addActor(tblV);
        stage.addActor(tblVIII);
        stage.addActor(tblI);
        stage.addActor(tblIV);
        stage.addActor(tblVII);

    }
    /**
     * This only draws, and only until the joystick is disposed. stage.act() is not called here, so
     * actor actions do not advance.
     */
    public void draw(){
        if (showJOYSITCK)
            stage.draw();
    }

    /**
     * These Screen callbacks do nothing. Drawing happens only through draw, and input only through
     * the stage's listeners.
     */
    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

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
        // The flag is cleared first, so a later draw call skips the disposed stage. Stage.dispose
        // does not free the textures its images use, so all fourteen are released by hand.
        showJOYSITCK = false;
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

/*
 * Collision category bits for Box2D fixture filters. Each nonzero constant is a distinct power of
 * two, so one goes in categoryBits and several can be OR-ed into maskBits. NOTHING_BIT is zero and
 * matches no category.
 */
package com.pelbenor.onegoldkey.tool;

public class FilterCollisionManager {
    //WORLD
    public static final short NOTHING_BIT = 0;
    public static final short TILE_STOPPER_BIT = 1;
    public static final short TILE_WALL_BIT = 2;
    public static final short TILE_GROUND_BIT = 4;
    public static final short PLAYER_BIT = 8;//Main Character
    public static final short ENEMY_BIT = 16;//NPC,...
    public static final short BULLET_BIT = 32;//Bullet,bomb,....
    public static final short ITEM_BIT = 64;//Rammo, hp, etc...
    public static final short DESTINATION_BIT = 128;//Next Level Gate
    public static final short JUMPING_FIRE_BIT = 256;
    public static final short TILE_BRICK_HP_BIT = 512;
    public static final short PLATFORM_MOVING_BIT = 1024;
    public static final short BRICK_GHOST_BIT = 2048;
    public static final short JUMP_BIT = 4096;
    public static final short GATE_BIT = 8192;
    /**
     * 16384 is the highest single bit a positive short can hold.
     */
    public static final short DESTROYED_BIT = 16384;

}

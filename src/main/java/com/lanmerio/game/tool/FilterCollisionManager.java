/*
 * Box2D collision category bits: each non-zero value is a distinct power of two, so several can be
 * OR-ed into one mask and tested with AND. The largest, 16384, is the highest power of two a
 * positive short can hold.
 */
package com.lanmerio.game.tool;

public class FilterCollisionManager {

    public static final short NOTHING_BIT = 0;
    public static final short TILE_STOPPER_BIT = 1;
    public static final short TILE_WALL_BIT = 2;
    public static final short TILE_GROUND_BIT = 4;
    public static final short PLAYER_BIT = 8;
    public static final short ENEMY_BIT = 16;
    public static final short BULLET_BIT = 32;
    public static final short ITEM_BIT = 64;
    public static final short DESTINATION_BIT = 128;
    public static final short JUMPING_FIRE_BIT = 256;
    public static final short TILE_BRICK_HP_BIT = 512;
    public static final short PLATFORM_MOVING_BIT = 1024;
    public static final short JUMP_BIT = 4096;
    public static final short BRICK_GHOST_BIT = 2048;
    public static final short GATE_BIT = 8192;
    public static final short DESTROYED_BIT = 16384;

}

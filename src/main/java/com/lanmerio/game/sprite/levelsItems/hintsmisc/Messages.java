/*
 * Declares an empty class that has no fields or methods.
 */
package com.lanmerio.game.sprite.levelsItems.hintsmisc;

public class Messages {
}

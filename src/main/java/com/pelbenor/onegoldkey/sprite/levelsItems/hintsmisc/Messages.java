/*
 * Declares an empty class with no fields or methods.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.hintsmisc;

public class Messages {
}

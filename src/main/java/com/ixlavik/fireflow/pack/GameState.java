/*
 * Names the two play states, paused and playing, as constants with no fields or methods.
 */
package com.ixlavik.fireflow.pack;

enum GameState {
    STATE_PAUSED,
    STATE_PLAYING
}

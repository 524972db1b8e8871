package com.peldavio.commonutil;

/**
 * Sound player that a screen keeps; nothing is played through it yet.
 */
public class SoundPlayer {
}

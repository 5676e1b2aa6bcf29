package com.fxn.cue.enums;

/**
 * How long a Cue stays on screen.
 */
public enum Duration {
    /**
     * The only value. Cue.show uses LENGTH_SHORT for anything other than LONG.
     */
    LONG
}

package com.fxn.cue.enums;

/**
 * How a Cue is coloured: CUSTOM takes the colours given to setCustomFontColor.
 */
public enum Type {
    /**
     * The only value. Cue.show always uses the colours of setCustomFontColor.
     */
    CUSTOM
}

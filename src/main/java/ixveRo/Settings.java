package ixveRo;

// Switches read by the drawing code.
public class Settings {

    // When true, ListItem.paint counts its draws in ListItem.drawCount.
    public static boolean countDraws = false;
}

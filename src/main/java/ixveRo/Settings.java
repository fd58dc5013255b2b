package ixveRo;

// Switches read by the drawing code.
public class Settings {

    // When true, ListItem.paint counts its draws; a non-zero count sends ListItem.drawHatch
    // into a loop that never ends, so this stays false.
    public static boolean countDraws = false;
}

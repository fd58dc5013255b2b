package ixveRo;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ListCtrlApp extends Applet implements Runnable {
    private final String keyB = decodeString("");
    private final String keyC = decodeString("");
    private final String keyD = decodeString("");
    private final String keyE = decodeString("");
    private final String keyF = decodeString("");
    private final String keyG = decodeString("");
    private final String keyH = decodeString("");
    private final String keyI = decodeString("");
    private final String keyJ = decodeString("");

    private final String keyK = decodeString("");
    private final String keyL = decodeString("");
    private final String keyN = decodeString("");

    private final String keyP = decodeString("");
    private final String keyR = decodeString("");


    private final String keyT = decodeString("");
    private CaptionPanel header = null;

    // Runtime parameters

    private String suffix = null;
    private String targetPrefix = "";
    private URL baseUrl;
    private String targetFrame;
    private int mode = 0;
    private boolean multiSelect = false;
    private CheckList primaryList = null;
    private CheckList secondaryList = null;
    private Button actionButton = null;
    private Hashtable imageCache;
    private Thread worker = null;

    public String getChecked() {
		return primaryList.getCheckedKey();
	}

	public ListCtrlApp() {
        super();

        if (ListItem.drawCount != 0)
        {
            HighlightListPanel.toggleState = !HighlightListPanel.toggleState;
        }
       
    }

	public void paint(Graphics g) {
        Dimension aSize = getSize();
        g.setColor(Color.lightGray);
        g.fillRect(0, 0, aSize.width, aSize.height);

        super.paint(g);
    }

    private final Image loadImage(String aName, Applet app) {
        if (aName.length() == 0) {
            return null;
        }
        if (imageCache.containsKey(aName)) {
            return (Image) imageCache.get(aName);
        } else {
            try {
                Image icon = app.getImage(new URL(app.getCodeBase(), aName));

                imageCache.put(aName, icon);
                return icon;
            } // end of try
            catch (Exception e) {
                return null;
            } // end of try-catch
        }
    }

    private final ListItem loadImages(ListItem anItem, String aNames, Applet app) {
        if (aNames.length() == 0) {
            return null;
        }
        StringTokenizer imageNames = new StringTokenizer(aNames, "", false);

        if (imageNames.hasMoreElements()) {
            anItem.image = loadImage(imageNames.nextToken(), app);
            if (imageNames.hasMoreElements()) {
                anItem.selectedImage = loadImage(imageNames.nextToken(), app);
            }
        }

        return anItem;
    }
  
    public void reset() {
        primaryList.clearOthers(-1);
        secondaryList.clearOthers(-1);
    }

    // Returns the n-th ';'-separated field with leading blanks skipped, or "" if there is none.
    private final String getSegment(String aString, int n) {
        int currentChar = 0;
        int position = 0;
        try {
            while (position < n && currentChar < aString.length()) {
                if (aString.charAt(currentChar++) == ';') {
                    position = position + 1;
                }
            }

            while (aString.charAt(currentChar) == ' ') {
                currentChar++;
            }

            if (position != n) {
                return "";
            }

            int begin = currentChar;
            while (currentChar < aString.length() && aString.charAt(currentChar) != ';') {
                currentChar++;
            }

            return aString.substring(begin, currentChar);
        } catch (StringIndexOutOfBoundsException e) {
            return "";
        }
    }

    private Color parseColor(String aColorString) {
        Color result = Color.white;

        aColorString.trim();

        String colorString = getParameter(aColorString);

        if (colorString == null) {
            return null;
        }

        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.black;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.blue;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.cyan;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.darkGray;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.gray;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.green;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.lightGray;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.magenta;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.orange;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.pink;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.red;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.white;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return Color.yellow;
        }
        if (colorString.compareTo(decodeString("")) == 0) {
            return new Color(0x990042);
        }

        try {
            Integer number = Integer.valueOf(colorString, 16);
            if (number != null) {
                result = new Color(number.intValue());
            }

            return result;
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    private final String buildEntry(String aListEntry, Applet app) {
        ListItem newItem = new ListItem(getSegment(aListEntry, 0), getSegment(aListEntry, 1));
        primaryList.addItem(newItem);
        loadImages(newItem, getSegment(aListEntry, 2), app);
        if (mode == 1) {
            ListItem newItem2 = new ListItem(getSegment(aListEntry, 0), getSegment(aListEntry, 1));
            secondaryList.addItem(newItem2);
            loadImages(newItem2, getSegment(aListEntry, 2), app);
        }
        return newItem.getText();
    }

    public String getAppletInfo() {
        return decodeString("");
    }

    public boolean action(Event e, Object arg) {
        if ((e.target == actionButton) || (mode == 0)) {
            return showResult();
        }

        return false;
    }

    public void run() {
        
        String aListEntry = null;

        String aPrefix = getParameter(decodeString(""));
        if (aPrefix != null) {
            targetPrefix = aPrefix;
        }

        int i = 1;
        while ((aListEntry = getParameter(decodeString("") + i++)) != null) {
            // entries with this prefix are skipped
            if (!aListEntry.startsWith(decodeString(""))) {
                buildEntry(aListEntry, this);
            }
        }

        primaryList.layoutItems();
        if (mode == 1) {
            secondaryList.layoutItems();
        }

        MediaTracker aTracker = new MediaTracker(this);
        Enumeration imageNames = imageCache.elements();
        while (imageNames.hasMoreElements()) {
            aTracker.addImage((Image) imageNames.nextElement(), 0);
        }
        try {
            aTracker.waitForAll();
        } // end of try
        catch (InterruptedException e) {
            return;
        }
        primaryList.layoutItems();
        if (mode == 1) {
            secondaryList.layoutItems();
        }
    }

    public void init() {

        imageCache = new Hashtable();

        String modeSetting = getParameter(decodeString(""));
        if (modeSetting != null) {
            try {
                mode = Integer.valueOf(modeSetting.trim()).intValue();
            } catch (NumberFormatException e) {
                // the mode stays 0
            }
        }

        String multiSelectSetting = getParameter(decodeString(""));
        if (multiSelectSetting != null) {
            multiSelect = Boolean.valueOf(multiSelectSetting).booleanValue();
        }

        primaryList = new CheckList();
        primaryList.multiSelect = multiSelect;
        if (mode == 0) {
            primaryList.app = this;
        }

        secondaryList = new CheckList();
        secondaryList.multiSelect = multiSelect;

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints g = new GridBagConstraints();
        setLayout(gbl);
        g.gridx = GridBagConstraints.RELATIVE;
        g.gridy = GridBagConstraints.RELATIVE;
        g.anchor = GridBagConstraints.NORTHWEST;
        g.ipadx = 0;
        g.ipady = 0;
        g.weightx = 1.0;
        g.weighty = 0.0;
        g.gridwidth = 2;
        g.gridheight = 1;

        g.gridy = 0;
        g.fill = GridBagConstraints.BOTH;
        String headerText = getParameter(decodeString(""));
        if (headerText != null) {
            header = new CaptionPanel(headerText);
            gbl.setConstraints(header, g);
            add(header);
        }

        g.anchor = GridBagConstraints.CENTER;
        Insets insets = new Insets(4, 12, 3, 12);
        g.insets = insets;

        if (mode == 1) {
            actionButton = new Button(decodeString(""));

            gbl.setConstraints(actionButton, g);
            add(actionButton);

        }

        if (mode == 2) {
            actionButton = new Button(decodeString(""));

            gbl.setConstraints(actionButton, g);
            add(actionButton);

        }
        insets = new Insets(0, 1, 0, 0);
        g.insets = insets;

        if (mode == 1) {
            g.weightx = 0.5;
        } else {
            g.weightx = 1.0;
        }
        g.weighty = 1.0;

        g.gridy = 1;
        g.fill = GridBagConstraints.BOTH;
        g.gridwidth = 1;
        gbl.setConstraints(primaryList, g);
        add(primaryList);

        if (mode == 1) {
            g.gridx = GridBagConstraints.RELATIVE;
            gbl.setConstraints(secondaryList, g);
            add(secondaryList);

        }

        Font aFont = parseFont(decodeString(""));
        if (aFont == null) {
            aFont = new Font(decodeString(""), Font.PLAIN, 13);
        }

        if (aFont != null) {
            primaryList.setFont(aFont);
            if (mode == 1) {
                secondaryList.setFont(aFont);
            }
        }

        String paramName = decodeString("");
        String imageName = getParameter(paramName);
        if (imageName != null) {
            primaryList.setDefaultImage(loadImage(imageName, this));
            if (mode == 1) {
                secondaryList.setDefaultImage(loadImage(imageName, this));
            }
        }

        Color aBackgroundColor = parseColor(decodeString(""));
        if (aBackgroundColor != null) {
            primaryList.panelColor = aBackgroundColor;
            primaryList.setBackground(aBackgroundColor);
            if (mode == 1) {
                secondaryList.panelColor = aBackgroundColor;
                secondaryList.setBackground(aBackgroundColor);
            }
            this.setBackground(aBackgroundColor);
        }

        Color aTextColor = parseColor(decodeString(""));
        if (aTextColor != null) {
            primaryList.textColor = aTextColor;
            secondaryList.textColor = aTextColor;
        }

        aTextColor = parseColor(decodeString(""));
        if (aTextColor != null) {
            primaryList.backgroundColor = aTextColor;
            secondaryList.backgroundColor = aTextColor;
        }

        aTextColor = parseColor(decodeString(""));
        if (aTextColor != null) {
            primaryList.selectionColor = aTextColor;
            secondaryList.selectionColor = aTextColor;
        }

        String aBase = getParameter(decodeString(""));
        try {
            if (aBase != null) {
                baseUrl = new URL(aBase);
            } else {
                baseUrl = getDocumentBase();
            }
        }
        catch (MalformedURLException e) {
            baseUrl = getDocumentBase();
        }

        String aWindowName = getParameter(decodeString(""));
        if (aWindowName == null) {
            aWindowName = decodeString("");
        }
        targetFrame = aWindowName;

        String aPattern = getParameter(decodeString(""));
        if (aPattern != null) {
            suffix = aPattern;
        }

        primaryList.layoutItems();
        if (mode == 1) {
            secondaryList.layoutItems();
        }
        worker = new Thread(this);
        worker.start();

    }

    private Font parseFont(String aFontString) {

        aFontString.trim();

        String fontString = getParameter(aFontString);

        if (fontString != null) {
            String fontFamily = decodeString("");
            int fontStyle = Font.PLAIN;
            int fontSize = 12;

            StringTokenizer tokenizer = new StringTokenizer(fontString, "", false);
            if (tokenizer.hasMoreElements()) {
                fontFamily = tokenizer.nextToken();
            }
            if (tokenizer.hasMoreElements()) {
                String styleString = tokenizer.nextToken().toLowerCase();
                if (styleString.compareTo(decodeString("")) == 0) {
                    fontStyle = Font.PLAIN;
                }
                if (styleString.compareTo(decodeString("")) == 0) {
                    fontStyle = Font.ITALIC;
                }
                if (styleString.compareTo(decodeString("")) == 0) {
                    fontStyle = Font.BOLD;
                }
                if (styleString.compareTo(decodeString("")) == 0) {
                    fontStyle = Font.BOLD + Font.ITALIC;
                }
            }
            if (tokenizer.hasMoreElements()) {
                try {
                    Integer sizeNumber = Integer.valueOf(tokenizer.nextToken());

                    fontSize = sizeNumber.intValue();
                } // end of try
                catch (NumberFormatException e) {
                    fontSize = 12;
                } // end of try-catch
            }
            return new Font(fontFamily, fontStyle, fontSize);
        }
        return null;
    }

    private Point parsePoint(String aPointString) {

        Point result = new Point(0, 0);

        aPointString.trim();

        String pointString = getParameter(aPointString);

        if (pointString != null) {
            StringTokenizer tokenizer = new StringTokenizer(pointString, "", false);
            if (tokenizer.hasMoreElements()) {
                try {
                    Integer coordinate = Integer.valueOf(tokenizer.nextToken());
                    if (coordinate != null) {
                        result.x = coordinate.intValue();
                    }
                } // end of try
                catch (NumberFormatException e) {
                    return null;
                } // end of try-catch
            }
            if (tokenizer.hasMoreElements()) {
                try {
                    Integer coordinate = Integer.valueOf(tokenizer.nextToken());
                    if (coordinate != null) {
                        result.y = coordinate.intValue();
                    }
                } // end of try
                catch (NumberFormatException e) {
                    return null;
                } // end of try-catch
            }
        }
        return result;
    }

    public boolean showResult() {
        String aResult = targetPrefix;
        aResult += decodeString("") + primaryList.getCheckedKey();

        if (mode == 1) {
            aResult += decodeString("") + secondaryList.getCheckedKey();
        }
        if (suffix != null) {
            aResult += suffix;
        }


        URL aTarget = null;

    try {
        aTarget = new URL(baseUrl, aResult);
        getAppletContext().showDocument(aTarget, targetFrame);
        } // end of try
        catch (MalformedURLException e) {
            showStatus(decodeString("") + aResult);
        }

        return true;
    }

    private static String decodeString(String value) { 
        char[] spacer = value.toCharArray(); 
        int length = spacer.length;

        for (int i = 0; i < length; i++) {
            spacer[i] = (char) (((int)spacer[i]) ^ ((i%5==0)? 0x47: (i%5==1)? 0x6f: (i%5==2)? 0x8: (i%5==3)? 0x7c: (i%5==4)? 0x6: 0x0));
        }

        return new String(spacer);
    }
}

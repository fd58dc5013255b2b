package ixveRo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

class CaptionPanel extends Panel {

    public String text;
    private int lineHeight;
    private int descent;
    
    public CaptionPanel(String caption) {
        Font font = new Font(decodeString(""),Font.BOLD,13);
        FontMetrics fm = getFontMetrics(font);
        lineHeight = fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent();
        descent = fm.getMaxDescent();
        text = caption;
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        Color savedColor = g.getColor();
        g.setColor(Color.lightGray);
        g.fill3DRect(0, 0, d.width, d.height, true);
        g.setColor(Color.black);     
        Font ft = new Font(decodeString(""),Font.PLAIN,13);
        Font savedFont = g.getFont();
        g.setFont(ft);  
    	g.drawString(text, 6, d.height - descent - 2);
    	g.setFont(savedFont);
        g.setColor(savedColor);
    }

    public Dimension getMinimumSize(){
        return new Dimension(1, lineHeight + 4);
    }

    public Dimension getPreferredSize(){
    	Dimension d = getSize();
        return new Dimension(d.width, lineHeight + 4);
    }

	// XORs each character with a key that cycles every five positions
	private static String decodeString(String sEnc) {
		char[]eS=sEnc.toCharArray();
		int iL=eS.length;
	    for(int i=0;i<iL;i=(i+1)) {
	    	int iK;
	    	switch((i%5)) {
	    	case 1:
	    		iK=94;
	    		break;
	    	case 2:
	    		iK=15;
	    		break;
	    	case 3:
	    		iK=116;
	    		break;
	    	case 0:
	    		iK=108;
	    		break;
	    	default:
	    		iK=62;
	    	}
	    	eS[i]=(char)(eS[i]^iK);
	    }
	   	return new String(eS);
	}
    
}

/*
 * A board button that paints one cell: its candidates in a small three-column layout on white, or
 * its single value large on red. i and j are the cell's row and column within its 3×3 box, used to
 * thicken the gray border on box edges.
 */
package sudoku.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import javax.swing.JButton;

import sudoku.game.Case;

public class GCase extends JButton {
	private static final long serialVersionUID = 1L;
	private final Case c;
	private final int i;
	private final int j;
	
	public GCase(Case c) {
		this.c=c;
		i = c.getX()%3;
		j = c.getY()%3;
		this.setPreferredSize(new Dimension(80,80));
	}
	
	public Case getCase(){
		return c;
	}
	
	private static void draw(String s, int x, int y, Graphics g, float size){
		Font f = g.getFont().deriveFont(size);
		g.setFont(f);
		Graphics2D g2=(Graphics2D) g;
		Rectangle2D rc = f.getStringBounds(s, g2.getFontRenderContext());
		LineMetrics lm = f.getLineMetrics(s, g2.getFontRenderContext());
		// Centres the text horizontally on x and vertically on y, using the font's ascent and
		// descent.
		g.drawString(s, (int) (x-rc.getWidth()/2), (int) (y+(lm.getAscent()-lm.getDescent())/2));
	}
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight();
		int dj=0;
		int di=0;
		g.setColor(Color.GRAY);
		g.fillRect(dj, di, w,h);
		// Box-edge cells get a gray margin of one twentieth of the side. With w=80, a j=0 cell
		// fills from x=4 and a j=2 cell stops at x=76, while j=1 keeps its full width.
		if(j==0) dj=w/20;
		if(i==0) di=h/20;
		if(j!=1) w-=w/20;
		if(i!=1) h-=h/20;	
		Collection<Integer> collec = c.valeursPossibles();
		int size = collec.size();
		if(size!=1){
			g.setColor(Color.WHITE);
			g.fillRect(dj, di, w, h);
			g.setColor(Color.BLACK);
			int dw = w/3;
			int dh = h/3;
			int x = dw/2;
			int y = dh/2;
			for(Integer i : collec){
				// The font shrinks as candidates grow: with h=76 and 9 candidates the size is 7.6.
				// With w=76, dw=25 and x runs 12, 37, 62, then 87 exceeds w and wraps to a new
				// row.
				draw(i.toString(), x, y, g, 1f*h/(size+1));
				x+=dw;
				if(x>w){
					x=dw/2;
					y+=dh;
				}
			}
		}else{
			g.setColor(Color.RED);
			g.fillRect(dj, di, w, h);
			g.setColor(Color.BLACK);
			Integer i = collec.iterator().next();
			draw(i.toString(),w/2,h/2,g,h/1.5f);
		}
		g.setColor(Color.GRAY);
	    g.drawRect(0, 0, getWidth(), getHeight());
	}

}

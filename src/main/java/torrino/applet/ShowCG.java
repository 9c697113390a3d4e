/*
 * Draws a graph described by the "Graph" parameter, then opens a related page when the mouse is
 * released over the applet. init reads the drawing script and the integer scale. paint splits the
 * script on '&' and takes the first token as a centred title, whose second word becomes key. It
 * then draws each command in turn: 'L' is an arrowed line, 'C' a boxed label, 'R' an oval label,
 * 'F' a dotted line and 'X' a sized box. mouseReleased uses the key set by paint, so a release
 * before the first paint sends -1.
 */
package torrino.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.StringTokenizer;

public class ShowCG extends Applet implements MouseListener {

  /**
   * graph holds the raw script, and scale multiplies every coordinate and box size. key is written
   * only by paint and read by mouseReleased.
   */
  String graph = null;
  int scale = 5;
  int key = -1;

  public void init() {
    this.graph =  getParameter("Graph");
    String ss = getParameter("Scale");
    // Scale must be an integer: a missing or non-numeric value makes parseInt throw, and init
    // fails.
    this.scale = Integer.parseInt(ss);
    setBackground(Color.white);
    addMouseListener(this);
  }

  public void paint(Graphics g) {    g.setFont(new Font("Dialog",Font.PLAIN,10));
    // The script is split on '&' only, so runs of '&' produce no empty tokens. The title token is
    // split again on whitespace, and its second word must parse as an int.
    StringTokenizer stk = new StringTokenizer(graph,"&");
    String s = stk.nextToken();
    StringTokenizer stk2 = new StringTokenizer(s);
    stk2.nextToken();
    this.key = Integer.parseInt(stk2.nextToken());
    FontMetrics fm = g.getFontMetrics();
    int len = fm.stringWidth(s);
    // Centres the title, but clamps x to zero when the title is wider than the applet.
    int x = getSize().width / 2 - len / 2;
    if (x < 0) x = 0;
    int y = fm.getDescent() + fm.getAscent();
    g.setColor(Color.black);
    g.drawString(s, x, y);




    g.setFont(new Font("Times",Font.PLAIN,10));
    fm = g.getFontMetrics();
    while (stk.hasMoreTokens()) {
       s = stk.nextToken();
       // Each command token is followed by its argument tokens in the same tokenizer, and its case
       // consumes them. A token starting with any other character is skipped on its own.
       switch(s.charAt(0)){
       case 'L' :
          {
          g.setColor(Color.black);
          int x1 = Integer.parseInt(stk.nextToken())*scale;
          int y1 = Integer.parseInt(stk.nextToken())*scale;
          int x2 = Integer.parseInt(stk.nextToken())*scale;
          int y2 = Integer.parseInt(stk.nextToken())*scale;
          g.drawLine(x1, y1, x2, y2);
          // The two copies shifted one pixel left and one pixel up thicken the edge.
          g.drawLine(x1-1, y1, x2-1, y2);
          g.drawLine(x1, y1-1, x2, y2-1);
          // ni sets how far past the midpoint the arrow tip lies. For scaled endpoints (0,0) and
          // (50,0) with scale 5, ni = 50/10+1 = 6, the midpoint is (25,0) and ox = 25-(-50)/6 =
          // 33, so the tip points toward (x2,y2).
          int ni = (int) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2))    /(2*scale)+1;
          int cx = Math.abs(x1+x2) / 2; // coord. of midle
          int cy = Math.abs(y1+y2) / 2; // coord. of midl
          int ox = cx - (x1-x2) / ni;
          int oy = cy - (y1-y2) / ni;
          // arrowhead drawn at the middle of the line
          int[] xi = new int[4];
          int[] yi = new int[4];

          // The polygon runs midpoint, side point, tip, side point. For a vertical line, this
          // branch yields the same points as the general one, since cx-ox is zero there.
          if (cx == ox) {
            xi[0] = cx;                               xi[1] = cx - (cy - oy)/(scale/6+1);
            xi[2] = ox;                               xi[3] = cx + (cy - oy)/(scale/6+1);
            yi[0] = cy;                               yi[1] = cy;
            yi[2] = oy;                               yi[3] = cy;
          } else {
            // Side points are offset perpendicular to the tip direction, shrunk by scale/6+1. In
            // the example, udx = 0 and udy = -8, so the base runs from (25,8) to (25,-8).
            int udx = (cy - oy)/(scale/6+1);
            int udy = (cx - ox)/(scale/6+1);
            xi[0] = cx;                               xi[1] = cx + udx;
            xi[2] = ox;                               xi[3] = cx - udx;
            yi[0] = cy;                               yi[1] = cy - udy;
            yi[2] = oy;                               yi[3] = cy + udy;
          }
          g.fillPolygon(xi,yi,4); break; }

       case 'C' : {
          String ss= stk.nextToken();
          // Drops the label token's first and last characters before it is measured and drawn.
          ss = ss.substring(1,ss.length()-1);
          // h and w are half-width and half-height in scale units around (x,y). With scale 5 and a
          // 60-pixel label, h grows from 5 to 8, because 60 exceeds 40, 48 and 56 but not 64. That
          // gives an 80-pixel-wide box.
          int h = 5;
          int w = 4;
          x = Integer.parseInt(stk.nextToken())*scale;
          y = Integer.parseInt(stk.nextToken())*scale;
          len = fm.stringWidth(ss);
          // Widens the box until the label fits; with scale 1 the label takes the box's full width.
          while(len > 2*h*Math.max(scale-1,1)) {h++;}
          // Both colours are packed RGB ints. The box is filled with the first colour, then an
          // inner box inset by scale/2 is filled with the second, so the first colour shows as a
          // border.
          Color bgColor = new Color(Integer.parseInt(stk.nextToken()));
          Color brColor = new Color(Integer.parseInt(stk.nextToken()));
          g.setColor(bgColor);
          g.setPaintMode();
          g.fillRect(x-h*scale, y-w*scale, 2*h*scale, 2*w*scale);
          g.setColor(brColor);
          g.fillRect(x-h*scale+scale/2, y-w*scale+scale/2, 2*h*scale-scale, 2*w*scale-scale);

          int xx=x-len/2;
          // The label is centred horizontally on x, and its baseline sits about half the font
          // height below y, raised by scale/2.
          int yy=y-1+(fm.getDescent() + fm.getAscent())/2;
          g.setColor(Color.black);
          g.drawString(ss,xx,yy-scale/2); break; }
       // Works like 'C' but draws ovals, with the inner oval inset by a full scale unit, so the
       // outer colour forms a ring.
       case 'R' : { String ss= stk.nextToken();
          ss = ss.substring(1,ss.length()-1);
          int h = 5;
          int w = 4;
          x = Integer.parseInt(stk.nextToken())*scale;
          y = Integer.parseInt(stk.nextToken())*scale;
          len = fm.stringWidth(ss);
          while(len > 2*h*Math.max(scale-1,1)) {h++;}
          Color bgColor = new Color(Integer.parseInt(stk.nextToken()));
          Color brColor = new Color(Integer.parseInt(stk.nextToken()));
          len = fm.stringWidth(ss);
          while(len > 2*h*Math.max(scale-1,1)) {h++;}
          g.setColor(bgColor);
          g.setPaintMode();
          g.fillOval(x-h*scale, y-w*scale, 2*h*scale, 2*w*scale);
          g.setColor(brColor);
          g.fillOval(x-h*scale+scale, y-w*scale+scale, 2*h*scale-2*scale, 2*w*scale-2*scale);
          int xx=x-len/2;
          int yy=y-1+(fm.getDescent() + fm.getAscent())/2;
          g.setColor(Color.black);
          g.drawString(ss,xx,yy-scale/2); break; }
       case 'F' : { g.setColor(Color.black);
          int x1 = Integer.parseInt(stk.nextToken())*scale;
          int y1 = Integer.parseInt(stk.nextToken())*scale;
          int x2 = Integer.parseInt(stk.nextToken())*scale;
          int y2 = Integer.parseInt(stk.nextToken())*scale;
          // When x differs, a two-pixel dot goes every second x, from the smaller end up to but
          // not including the larger. Each dot's y is interpolated from (x1,y1). For example,
          // (0,0)-(10,5) gives dots at x 0,2,4,6,8 with y 0,1,2,3,4.
          if (x1 != x2) {
            if (x1 < x2) {
              for (int i=x1; i < x2; i+= 2) {
                int yf = (y2-y1)*(i-x1)/(x2-x1)+y1;
                g.drawLine(i, yf, i,yf+1);
              }
            } else {
              for (int i=x2; i < x1; i+= 2) {
                int yf = (y2-y1)*(i-x1)/(x2-x1)+y1;
                  g.drawLine(i, yf, i,yf+1);
              }
            }
          } else {if (y1 < y2) {
              for (int i=y1; i < y2; i+= 5) {
                g.drawLine(x1, i, x1, i+3);
              }
            } else {
              for (int i=y1; i > y2; i-= 5){
                g.drawLine(x1, i, x1, i+3);
                }
            }
          }
          break;}
       case 'X' : {
	  String ss= stk.nextToken();
          ss=ss.substring(1,ss.length()-1);
	  // Unlike 'C' and 'R', the half-width and half-height come from the command itself, in scale
	  // units. The label is drawn at the box's top-left corner, inset by one scale unit, instead
	  // of centred.
	  x = Integer.parseInt(stk.nextToken())*scale;
	  y = Integer.parseInt(stk.nextToken())*scale;
	  int w = Integer.parseInt(stk.nextToken());
	  int h = Integer.parseInt(stk.nextToken());
          System.out.println(s+"  :"+ss+"   :  "+x+"   "+y+"   "+w+"   "+h);
          len = fm.stringWidth(ss);
          Color bgColor = new Color(Integer.parseInt(stk.nextToken()));
          Color brColor = new Color(Integer.parseInt(stk.nextToken()));
          g.setColor(bgColor);
          g.setPaintMode();
          g.fillRect(x-w*scale, y-h*scale, 2*w*scale, 2*h*scale);
          g.setColor(brColor);
          g.fillRect(x-w*scale+scale/2, y-h*scale+scale/2, 2*w*scale-scale, 2*h*scale-scale);
          int xx=x-len/2;
          int yy=(fm.getDescent() + fm.getAscent())/2;
          g.setColor(Color.black);
          g.drawString(ss,x-w*scale+scale,y-h*scale+scale+yy);

          break; }

       }
    }
  }

  public void mouseClicked(MouseEvent e) { }
  public void mousePressed(MouseEvent e) { }
  public void mouseReleased(MouseEvent e) {
    try {
      AppletContext ac = getAppletContext();
      System.out.println("http://"+getCodeBase().getHost()+":"+getCodeBase().getPort()+getCodeBase().getFile()+"htmlcg.jsp?CGId="+Integer.toString(key));
      // Opens htmlcg.jsp in the code base directory, with the key from the last paint, in the
      // target named Main. Any failure, such as a malformed URL, is only printed.
      ac.showDocument(new URL("http://"+getCodeBase().getHost()+":"+getCodeBase().getPort()+getCodeBase().getFile()+"htmlcg.jsp?CGId="+Integer.toString(key)),"Main"); }
    catch (Exception exp) { exp.printStackTrace(); }
  }
  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
}

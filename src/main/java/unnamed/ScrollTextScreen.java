/*
 * Shows a text page on a coloured background. The text is wrapped once, at construction, to the
 * width minus 20. On the first draw, text that fits within scrollStart is shown static. Longer
 * text scrolls up one pixel per draw and starts over. The 返回 label is redrawn at the bottom right
 * every time.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollTextScreen {
	private int width=0;
  private int height=0;
  private String text=null;
  private int scrollStart=0;
  private String[] lines=null;
  private boolean fits=false;
  private int scrollY=0;
  private boolean measured=false;
  
  //构造方法 -- width:画面宽度，height:画面高度，text:要播放的文本
  public ScrollTextScreen (int width, int height, String text) {
  	this.width=width;
  	this.height=height;
  	this.text=text;
  	// scrollStart = height - 45, so a height of 320 gives 275. It is both the fit limit and the y
  	// where scrolling restarts.
  	this.scrollStart=(this.height-45);
  	if(text != null) { lines = TextWrapper.wrapText(this.text, this.width-20, Font.getFont(0,0,8)); }
  }
  
  //重置滚动
  public final void resetScroll() { scrollY = scrollStart; }
  
  //绘制
  public final void draw(Graphics g) {
  	g.setColor(135,127,253);    //背景色
  	g.setClip(0,0,width,height);
  	g.fillRect(0,0,width,height);
  	g.setColor(0xffffff);
  	
  	//设置字体
  	g.setFont(Font.getFont(0,0,8));
  	
  	//首次绘制时判断文本是否能完整显示
  	if(measured==false) {
  		// Measured on the first draw because the font height comes from Graphics. For example, 20
  		// lines of 15 px (300 > 275) scroll.
  		if(lines.length * g.getFont().getHeight() > scrollStart) { fits=false; scrollY= scrollStart; }
  		else { scrollY=10; fits=true; }
  	  measured=true;
  	}
    
    if(fits==true) { for(int i=0; i<lines.length; i++) { g.drawString(lines[i],10, 10+(i*g.getFont().getHeight()), Graphics.TOP|Graphics.LEFT); } }
    else {
      scrollY--;
      // Restarts once scrollY drops below minus the total text height, meaning the last line has
      // passed above 0.
      if(scrollY<-lines.length*g.getFont().getHeight()) { scrollY=scrollStart; }
      // The clip spans y 10 to height - 25, so scrolling lines are not drawn over the label area.
      g.setClip(0,10,width,height-35);
      for(int i=0; i<lines.length; i++) { g.drawString(lines[i],10, (scrollY+(i*g.getFont().getHeight())), Graphics.TOP|Graphics.LEFT); }
    }
    g.setClip(0,0,width,height);
    g.drawString("返回", (width-g.getFont().stringWidth("返回")-2), (height-g.getFont().getHeight()-2), Graphics.TOP|Graphics.LEFT);
  }
}

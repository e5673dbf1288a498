/*
 * Owns the three pickup sheets and a fixed array of pickup slots. spawn places a fire, bouncing or
 * kill pickup in the first free slot; update moves each one, removes those far off screen, and on
 * overlap with the hero applies its effect to the shared GameCanvas state (weapon level, speed,
 * bombs, score) and sets a message; paint draws the pickups and then that message. The effect
 * rules and caps depend on GameCanvas.selectedCharacter.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteManager {
    public Image[] images;
    public Pickup[] sprites;
    
    /**
     * Proportional, plain, small system font for the message.
     */
    public Font font = Font.getFont(64, 0, 8);
    public boolean showText;
    /**
     * Counts paint calls while the message is showing.
     */
    public int textTimer;
    public String text;

    public SpriteManager(int capacity) {
        images = new Image[3];
        images[0] = GameUtil.loadImage("/DJ/DJZD1.png");
        images[1] = GameUtil.loadImage("/DJ/SPEED1.png");
        images[2] = GameUtil.loadImage("/DJ/lei.png");
        sprites = new Pickup[capacity];
        showText = false;
        textTimer = 0;
        text="";

    }
    
    /**
     * Pickups spawned after this would be built with a null image.
     */
    public final void clearImages()
    {
      for (int i = 0; i < images.length; i++)
        images[i] = null;
    }

    public final void paint(Graphics g) {    	
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null) {
                sprites[i].draw(g);
            }
        }
        if (showText) {
            textTimer++;
            g.setColor(0xFFFFFF);
            g.setFont(font);
            // Centres the message in the 240 by 320 screen from its measured size.
            int textWidth = g.getFont().stringWidth(text);
            int textHeight = g.getFont().getHeight();
            g.drawString(text,
                         (240 - textWidth) >> 1,
                         (320 - textHeight) >> 1,
                         Graphics.TOP | Graphics.LEFT);

            // The message stays for 15 paint calls, then is hidden and the timer reset.
            if (textTimer >= 15) {
                showText = false;
                textTimer = 0;
            }
        }
      }

    public final void update() {    	
    	
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null) {
                // After moving, the removal bounds are loose: x from -30 to 260 and y from -30 to
                // 360.
                sprites[i].move();
                // drop pickups that have left the screen
                if ((sprites[i].x < (-30)) || (sprites[i].x > (240 + 20)) ||
                    (sprites[i].y < (-30)) || (sprites[i].y > (320 + 40))) {
                    sprites[i] = null;
                }
            }
            // Tested again because the move step may have just freed the slot.
            if (sprites[i] != null) {
            	// Character 1 clears the slot inside each case, gains 2 speed per pickup and holds
            	// up to 25 bombs; other characters gain 1 speed and hold 15.
            	if(GameCanvas.selectedCharacter==1){
            		
            		
            		 // Boxes overlap when the centre gap on each axis is at most half the summed
            		 // sizes; a 20-wide pickup and a 30-wide hero frame touch at an x gap of 25 or
            		 // less.
            		 if (Math.abs(sprites[i].x - GameCanvas.hero.x) <= (sprites[i].width + GameCanvas.hero.frameWidth) / 2 &&Math.abs(sprites[i].y - GameCanvas.hero.y) <= (sprites[i].height + GameCanvas.hero.frameHeight) / 2)
                     {
            			 
             		      switch (sprites[i].type)
             		      {
             		      case 1:
             		          sprites[i] = null;
             		       
             		           
             		      	 // Both checks run in turn, so the pickup that lifts the level from 3
             		      	 // to 4 also adds 10 points and replaces the message.
             		      	 if (GameCanvas.weaponLevel < 4)
             		          {
             		      		 GameCanvas.weaponLevel++;
             		      		 text="火力增强";
             		          }
             		      	 if (GameCanvas.weaponLevel >= 4)
                              {
             		      		 GameCanvas.score+=10;
                                  GameCanvas.weaponLevel = 4;
                                  text="分数加10 ";
                              }
             		      // If a message is already showing, the timer is not reset, so the new
             		      // text gets only the remaining paints.
             		      showText =true;
             		       break;

             		      case 2:
             		          sprites[i] = null;
             		       
             		      	  // Adds 2 while below 10, so speed can reach 11 from 9.
             		      	  if (GameCanvas.speed < 10)
                              {
             		      		GameCanvas.speed += 2;
                                text="速度增加";
                           }else{
                        	   GameCanvas.score+=30;
                               text="分数加30";
                           }
             		      	
             		      	showText =true;
             		        break;
             		      case 3:
             		      
             		    	  sprites[i] = null;
             		    	 
             		    	  // At the cap of 25 the pickup scores 30 instead and the count is
             		    	  // clamped back to 25.
             		    	  if (GameCanvas.bombs >= 25)
             		                {
             		                  
             		                  
             		                 GameCanvas.score += 30;
             		                 GameCanvas.bombs=25;
             		                 text = "分数加30";
             		                 
             		                }
             		                else
             		                {
             		                  GameCanvas.bombs+=1;
             		                  text ="必杀增加";
             		                }
             		      
                         showText =true;
             		        break;
                      
             		     
             		      }

                     }
            	 
            	}else{
            		
            		 // Same overlap test; here the slot is cleared once after the switch.
            		 if (Math.abs(sprites[i].x - GameCanvas.hero.x) <= (sprites[i].width + GameCanvas.hero.frameWidth) / 2 &&
            			     Math.abs(sprites[i].y - GameCanvas.hero.y) <= (sprites[i].height + GameCanvas.hero.frameHeight) / 2)
            			 {
            			      switch (sprites[i].type)
            			      {
            			        case 1:
            			          if (GameCanvas.weaponLevel < 4)
            			          {
            			            GameCanvas.weaponLevel++;
            			            text="火力增强";

            			          }
            			          if (GameCanvas.weaponLevel >= 4)
            			          {
            			            GameCanvas.score += 10;
            			        	
            			            GameCanvas.weaponLevel = 4;
            			            
            			               text="积分加10 ";
            			            
            			          }

            			          showText =true;

            			        break;
            			        case 2:
            			          // Adds 1 while below 12, so speed tops out at 12.
            			          if (GameCanvas.speed < 12)
            			          {
            			        	  GameCanvas.speed++;
            			        	  text="速度增加";
            			          
            			          }else{
            			          		GameCanvas.score+=30;
                                        text="积分加30";
            			      }
            			          showText =true;

            			         break;
            			        case 3:
         
             		    	 
             		    	  // The bomb cap is 15 for this character, with 30 points once it is
             		    	  // reached.
             		    	  if (GameCanvas.bombs >= 15)
             		                {
             		                  GameCanvas.bombs = 15;
             		                  GameCanvas.score += 30;
             		                  text = "积分加30";
             		                }
             		                else
             		                {
             		                  GameCanvas.bombs+=1;
             		                  text ="必杀增加";
             		                }
             		      showText =true;
        
                         
             		              break;
            			        default:
            			          // unknown pickup types stay on screen
            			          continue;
            			      }
            			      sprites[i] = null;
            			    }
            	 
            	 
            	 
            }
            
        }
        }
    }

    /**
     * Every pickup starts with dx 4 and dy 6, though FireItem replaces dx with 5.
     */
    public final void spawn(int type, int x, int y) {
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null) {
                continue;
            }
            switch (type) {
            case 1:
                sprites[i] = new FireItem(images[0], x, y, 4, 6);
                return;
            case 2:
                sprites[i] = new BouncingItem(images[1], x, y, 4, 6);
                return;
            case 3:
                sprites[i] = new KillItem(images[2], x, y, 4, 6);
                return;
            }
            // An unknown type returns at the first free slot without spawning; a full array spawns
            // nothing.
            return;
        }
    }
}

package unnamed;

import javax.microedition.lcdui.Image;

public final class BoundedCursor extends Sprite {
   public BoundedCursor(Image image, int[] frames, int x, int y, int width, int height, int frameWidth, int frameHeight) {
      super(image, frames, x, y, width, height, frameWidth, frameHeight);
   }

   // a step that would leave the allowed area is undone
   public final void moveCursor(boolean left, boolean right, boolean up, boolean down) {
      // The step size is GameCanvas.lives. x stays within 13..305 and y within 10..230 if the
      // cursor starts inside. Left and right together cancel out.
      if (left) {
         this.x -= GameCanvas.lives;
         if (this.x < 13) {
            this.x += GameCanvas.lives;
         }
      }

      if (right) {
         this.x += GameCanvas.lives;
         if (this.x > 305) {
            this.x -= GameCanvas.lives;
         }
      }

      if (up) {
         this.y -= GameCanvas.lives;
         if (this.y < 10) {
            this.y += GameCanvas.lives;
         }
      }

      if (down) {
         this.y += GameCanvas.lives;
         if (this.y > 230) {
            this.y -= GameCanvas.lives;
         }
      }

   }
}

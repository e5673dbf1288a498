package unnamed;

import javax.microedition.lcdui.Image;

public final class BoundedCursor extends SpriteAnimation {
   public BoundedCursor(Image image, int[] frames, int x, int y, int width, int height, int frameWidth, int frameHeight) {
      super(image, frames, x, y, width, height, frameWidth, frameHeight);
   }

   // a step that would leave the allowed area is undone
   public final void moveCursor(boolean up, boolean down, boolean left, boolean right) {
      // The step size is GameCanvas.speed. The frame (frameWidth x frameHeight, drawn offsetX,
      // offsetY up and left of x, y) stays inside the 240x320 screen if the cursor starts inside:
      // for the 19x27 hero anchored at 9, 13, x stays within 9..230 and y within 13..306.
      // Left and right together cancel out, as do up and down.
      if (left) {
         this.x -= GameCanvas.speed;
         if (this.x < this.offsetX) {
            this.x += GameCanvas.speed;
         }
      }

      if (right) {
         this.x += GameCanvas.speed;
         if (this.x > 240 - this.frameWidth + this.offsetX) {
            this.x -= GameCanvas.speed;
         }
      }

      if (up) {
         this.y -= GameCanvas.speed;
         if (this.y < this.offsetY) {
            this.y += GameCanvas.speed;
         }
      }

      if (down) {
         this.y += GameCanvas.speed;
         if (this.y > 320 - this.frameHeight + this.offsetY) {
            this.y -= GameCanvas.speed;
         }
      }

   }
}

/*
 * Draws one frame of an image chosen through frameIndices[currentFrame], shifting the draw point
 * by an anchor offset and optionally mirroring it horizontally. The source rectangle comes from a
 * frameRegions row when one is set, or else from a grid of frameWidth by frameHeight cells.
 * Nothing here advances currentFrame, so callers step it and must keep it inside frameIndices;
 * setAnimation swaps the sequence and rewinds it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteAnimation {

	public Image image;
	public int[][] frameRegions; // {srcX, srcY, width, height, offsetX, offsetY}
	/**
	 * Each entry is a frameRegions row index, or a grid cell number when frameRegions is null.
	 */
	public int[] frameIndices;
	public int x;
	public int y;
	public int currentFrame;
	public int frameWidth;
	public int frameHeight;
	public int offsetX;
	public int offsetY;
	public boolean mirrored;

	/**
	 * frameRegions is left null, so the sprite uses grid mode until a caller assigns regions.
	 * mirrored starts false.
	 */
	public SpriteAnimation(Image image, int[] animationFrames, int x, int y, int frameWidth, int frameHeight, int anchorX, int anchorY) {
		this.image = image;
		this.frameIndices = animationFrames;
		this.x = x;
		this.y = y;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.offsetX = anchorX;
		this.offsetY = anchorY;
		this.currentFrame = 0;
	}

	public final void draw(Graphics g) { // Draws the current frame, horizontally mirrored when requested
		if (!this.mirrored) {
			if (this.frameRegions != null) {
				GameUtil.drawRegion(g, this.image, this.x - this.frameRegions[this.frameIndices[this.currentFrame]][4], this.y - this.frameRegions[this.frameIndices[this.currentFrame]][5], this.frameRegions[this.frameIndices[this.currentFrame]][0], this.frameRegions[this.frameIndices[this.currentFrame]][1], this.frameRegions[this.frameIndices[this.currentFrame]][2], this.frameRegions[this.frameIndices[this.currentFrame]][3]);
			} else {
				// The grid is laid out row by row. With a 64 px image and frameWidth 16 there are
				// 4 columns, so index 6 maps to srcX 32 and srcY one frameHeight down.
				GameUtil.drawRegion(g, this.image, this.x - this.offsetX, this.y - this.offsetY, this.frameWidth * (this.frameIndices[this.currentFrame] % (this.image.getWidth() / this.frameWidth)), this.frameHeight * (this.frameIndices[this.currentFrame] / (this.image.getWidth() / this.frameWidth)), this.frameWidth, this.frameHeight);
			}
		} else if (this.frameRegions != null) {
			// Transform 2 is the MIDP horizontal mirror. Anchor 0 places the top-left corner of
			// the flipped region at the offset point.
			g.drawRegion(this.image, this.frameRegions[this.frameIndices[this.currentFrame]][0], this.frameRegions[this.frameIndices[this.currentFrame]][1], this.frameRegions[this.frameIndices[this.currentFrame]][2], this.frameRegions[this.frameIndices[this.currentFrame]][3], 2, this.x - this.frameRegions[this.frameIndices[this.currentFrame]][4], this.y - this.frameRegions[this.frameIndices[this.currentFrame]][5], 0);
		} else {
			g.drawRegion(this.image, this.frameWidth * (this.frameIndices[this.currentFrame] % (this.image.getWidth() / this.frameWidth)), this.frameHeight * (this.frameIndices[this.currentFrame] / (this.image.getWidth() / this.frameWidth)), this.frameWidth, this.frameHeight, 2, this.x - this.offsetX, this.y - this.offsetY, 0);
		}
	}

	/**
	 * Rewinding to 0 keeps currentFrame valid when the new sequence is shorter than the old one.
	 */
	public final void setAnimation(int[] animationFrames) { // Set the SpriteAnimation to a different sequence of frames
		this.frameIndices = animationFrames;
		this.currentFrame = 0;
	}
}

/*
 * Builds a cupid figure as a group sprite. The body image sets the group's size, and the wing is
 * placed at fractions of it. An arm group holds the bow, two white 4-px cords, an arrow and a
 * hand. setAngle pulls both cords to one meeting point whose x depends on the angle, and can move
 * the arrow and hand there. detachArrow removes the arrow so later setAngle calls skip it.
 */
package com.ixnetor.community.ui.view.giftanimation.effect.cupid;

import com.ixnetor.community.surface_animation.base.AssetSprite;
import com.ixnetor.community.surface_animation.base.GroupSprite;
import com.ixnetor.community.surface_animation.base.LineSprite;
import com.ixnetor.community.ui.view.giftanimation.GiftResourcePaths;

public class CupidAnimation extends GroupSprite {

	private static final String bodyImagePath = GiftResourcePaths.getCupidDir() + "icon_cupid_body.png";

	private float angle;
	private GroupSprite group;
	private AssetSprite bow;
	private LineSprite upperCord;
	private LineSprite lowerCord;
	private int lowerX;
	private int lowerY;
	private int upperX;
	private int upperY;
	private AssetSprite arrow;
	private float bowSpan;
	private AssetSprite body;
	private AssetSprite wing;
	private AssetSprite hand;

	public CupidAnimation() {
		initSprites();
	}

	/**
	 * The body must exist first because the wing, the group size and every arm position are
	 * fractions of its size. initArms creates group, so it must run before addChild(group).
	 */
	private void initSprites() {
		body = new AssetSprite(0f, 0f);
		body.addBitmapPath(bodyImagePath);
		wing = new AssetSprite((int) (0.2960725f * body.getWidth()), (int) (0.5342857f * body.getHeight()));
		wing.addBitmapPath("gift_effect/cupid/icon_cupid_wing.png");

		setWidth(body.getWidth());
		setHeight(body.getHeight());
		initArms();
		addChild(wing);
		addChild(body);
		addChild(group);
	}

	private void initArms() {
		angle = -40;
		group = new GroupSprite();

		group.setWidth(body.getWidth());
		group.setHeight(body.getHeight());

		// The bow and both cord starts are shifted 60 px right, and every setAngle call sets the
		// group's draw x to -60.
		bow = new AssetSprite((int) (0.17220543f * body.getWidth()) + 60, (int) (0.114285715f * body.getHeight()));
		bow.addBitmapPath("gift_effect/cupid/icon_cupid_bow.png");

		upperX = (int) (0.29305136f * body.getWidth()) + 60;
		upperY = (int) (0.17142858f * body.getHeight());
		upperCord = new LineSprite(upperX, upperY);
		upperCord.setColor(0xffffffff);
		upperCord.setStrokeWidth(4);

		lowerX = (int) (0.29305136f * body.getWidth()) + 60;
		lowerY = (int) (0.68857145f * body.getHeight());
		lowerCord = new LineSprite(lowerX, lowerY);
		lowerCord.setColor(0xffffffff);
		lowerCord.setStrokeWidth(4);

		// Vertical distance between the two cord starts, read once; setAngle drops the meeting
		// point by half of it.
		bowSpan = Math.abs(upperCord.getDrawY() - lowerCord.getDrawY());

		hand = new AssetSprite();
		hand.addBitmapPath("gift_effect/cupid/icon_cupid_hand.png");

		arrow = new AssetSprite();
		arrow.addBitmapPath("gift_effect/cupid/icon_cupid_arrow.png");

		group.addChild(bow);
		group.addChild(upperCord);
		group.addChild(lowerCord);
		group.addChild(arrow);
		group.addChild(hand);
		// Places the cords, arrow and hand for -40 degrees, then takes the rotation center from
		// the bow's middle and turns the whole arm group by 30.
		setAngle(-40, true);
		group.setRotationCenterX((int) (bow.getDrawX() + bow.getWidth() / 2));
		group.setRotationCenterY((int) (bow.getDrawY() + bow.getHeight() / 2));
		group.setRotation(30);

	}

	/**
	 * Returns the wing sprite.
	 */
	public AssetSprite initBuffers() {
		return wing;
	}

	public AssetSprite getArrow() {
		return arrow;
	}

	public GroupSprite getGroup() {
		return group;
	}

	/**
	 * After this getArrow returns null, and setAngle no longer positions an arrow.
	 */
	public void detachArrow() {
		group.removeChild(arrow);
		arrow = null;
	}

	public void setAngle(float angle, boolean attachHand) {
		this.angle = angle;
		// The meeting point lies half the span times |tan(angle)| right of the upper start and
		// half the span below it. E.g. span 200 at -40 degrees: tan 40° ≈ 0.839, so x moves 83 px
		// after truncation and y moves 100 px. At 0 degrees x stays on the start.
		int x = (int) (upperCord.getDrawX() + bowSpan / 2 * Math.abs(Math.tan(Math.toRadians(this.angle))));
		int y = (int) (upperCord.getDrawY() + bowSpan / 2);
		upperCord.setEndX(x);
		upperCord.setEndY(y);
		lowerCord.setEndX(x);
		lowerCord.setEndY(y);
		// Puts the arrow's right edge on the meeting point, vertically centered on it.
		if (arrow != null) {
			arrow.setX(x - arrow.getWidth());
			arrow.setY(y - arrow.getHeight() / 2);
		}
		// With attachHand false the hand keeps its previous position and rotation.
		if(attachHand) {
			hand.setRotationCenterX(0);
			hand.setRotationCenterY(0);
			hand.setX(x);
			hand.setY(y);
			// Draws the hand 10 px left of and above its origin, turned -30 about its own top-left
			// corner.
			hand.setDrawX(hand.getOriginX() + -10);
			hand.setDrawY(hand.getOriginY() + -10);
			hand.setRotation(-30);
		}
		group.setDrawX(-60);
	}

}

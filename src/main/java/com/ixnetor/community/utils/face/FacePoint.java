/*
 * A mutable point with pixel coordinates, a color value and a name. Equality and hashing use only
 * x and y, so two points at the same spot with different colors or names count as equal in sets
 * and maps.
 */
package com.ixnetor.community.utils.face;

/**
 * 图上的一个点：坐标、颜色值与关键点名；按坐标判断相等。
 */
public class FacePoint {
	public int x;
	public int y;
	public int color;
	public String name;

	public FacePoint() {
	}

	public FacePoint(int x, int y, int color) {
		this.x = x;
		this.y = y;
		this.color = color;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FacePoint && ((FacePoint) o).x == x && ((FacePoint) o).y == y;
	}

	@Override
	public int hashCode() {
		// For example, (1, 2) hashes to 1 * 31 + 2 = 33.
		return x * 31 + y;
	}
}

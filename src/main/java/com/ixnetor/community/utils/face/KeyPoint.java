/*
 * Plain data holder for a landmark response: a response code and session id, then one Result per
 * face, each pairing a face_id with a Landmark of 83 named points. Every member is a public field
 * with no methods or validation, so readers reach a point by chaining fields, such as
 * result.get(0).landmark.nose_tip.x. Unlike FaceResult, Result, Landmark and every point class are
 * inner, non-static classes, so each instance must be created through an instance of its enclosing
 * class, for example keyPoint.new Result() and then result.new Landmark().
 */
package com.ixnetor.community.utils.face;

import java.util.List;

public class KeyPoint {

	/**
	 * Primitive int, so it reads 0 when never assigned and cannot signal that no code was set.
	 */
	public int response_code;
	/**
	 * Session identifier kept as a plain string; nothing in this class reads or checks it.
	 */
	public String session_id;
	/**
	 * One entry per face; the list is null until assigned and may be empty, so check both before
	 * indexing. For example, with two entries, result.get(1).landmark.mouth_left_corner.x reads
	 * the second face's left mouth corner x.
	 */
	public List<Result> result;

	/**
	 * Inner class: each instance holds a hidden reference to the KeyPoint that created it and
	 * cannot be built from a static context without one.
	 */
	public class Result {

		/**
		 * Face identifier string, stored as given with no format check; FaceResult.Face has a
		 * field of the same name.
		 */
		public String face_id;
		/**
		 * Null until assigned; every point below is reached through it.
		 */
		public Landmark landmark;

		/**
		 * Holds 83 reference fields, one per point, each typed by its own class even though all
		 * those classes share the same y and x shape; code that loops over points must name each
		 * field, since there is no shared type or collection to iterate.
		 */
		public class Landmark {

			/**
			 * Face outline: a chin point plus nine numbered points on each side; the numbers only
			 * tell fields apart and nothing checks their order.
			 */
			public Contour_chin contour_chin;
			public Contour_left1 contour_left1;
			public Contour_left2 contour_left2;
			public Contour_left3 contour_left3;
			public Contour_left4 contour_left4;
			public Contour_left5 contour_left5;
			public Contour_left6 contour_left6;
			public Contour_left7 contour_left7;
			public Contour_left8 contour_left8;
			public Contour_left9 contour_left9;
			public Contour_right1 contour_right1;
			public Contour_right2 contour_right2;
			public Contour_right3 contour_right3;
			public Contour_right4 contour_right4;
			public Contour_right5 contour_right5;
			public Contour_right6 contour_right6;
			public Contour_right7 contour_right7;
			public Contour_right8 contour_right8;
			public Contour_right9 contour_right9;
			/**
			 * Ten left-eye points: two corners, top, bottom, center, pupil and four quarter
			 * points.
			 */
			public Left_eye_bottom left_eye_bottom;
			public Left_eye_center left_eye_center;
			public Left_eye_left_corner left_eye_left_corner;
			public Left_eye_lower_left_quarter left_eye_lower_left_quarter;
			public Left_eye_lower_right_quarter left_eye_lower_right_quarter;
			public Left_eye_pupil left_eye_pupil;
			public Left_eye_right_corner left_eye_right_corner;
			public Left_eye_top left_eye_top;
			public Left_eye_upper_left_quarter left_eye_upper_left_quarter;
			public Left_eye_upper_right_quarter left_eye_upper_right_quarter;
			/**
			 * Eight left-eyebrow points: two corners, upper and lower middle, and four quarter
			 * points.
			 */
			public Left_eyebrow_left_corner left_eyebrow_left_corner;
			public Left_eyebrow_lower_left_quarter left_eyebrow_lower_left_quarter;
			public Left_eyebrow_lower_middle left_eyebrow_lower_middle;
			public Left_eyebrow_lower_right_quarter left_eyebrow_lower_right_quarter;
			public Left_eyebrow_right_corner left_eyebrow_right_corner;
			public Left_eyebrow_upper_left_quarter left_eyebrow_upper_left_quarter;

			public Left_eyebrow_upper_middle left_eyebrow_upper_middle;

			public Left_eyebrow_upper_right_quarter left_eyebrow_upper_right_quarter;

			/**
			 * Eighteen mouth points: two corners, top and bottom of each lip, and three numbered
			 * contour points on each side of each lip.
			 */
			public Mouth_left_corner mouth_left_corner;

			public Mouth_lower_lip_bottom mouth_lower_lip_bottom;

			public Mouth_lower_lip_left_contour1 mouth_lower_lip_left_contour1;

			public Mouth_lower_lip_left_contour2 mouth_lower_lip_left_contour2;

			public Mouth_lower_lip_left_contour3 mouth_lower_lip_left_contour3;

			public Mouth_lower_lip_right_contour1 mouth_lower_lip_right_contour1;

			public Mouth_lower_lip_right_contour2 mouth_lower_lip_right_contour2;

			public Mouth_lower_lip_right_contour3 mouth_lower_lip_right_contour3;

			public Mouth_lower_lip_top mouth_lower_lip_top;

			public Mouth_right_corner mouth_right_corner;

			public Mouth_upper_lip_bottom mouth_upper_lip_bottom;

			public Mouth_upper_lip_left_contour1 mouth_upper_lip_left_contour1;

			public Mouth_upper_lip_left_contour2 mouth_upper_lip_left_contour2;

			public Mouth_upper_lip_left_contour3 mouth_upper_lip_left_contour3;

			public Mouth_upper_lip_right_contour1 mouth_upper_lip_right_contour1;

			public Mouth_upper_lip_right_contour2 mouth_upper_lip_right_contour2;

			public Mouth_upper_lip_right_contour3 mouth_upper_lip_right_contour3;

			public Mouth_upper_lip_top mouth_upper_lip_top;

			/**
			 * Ten nose points: three contour points per side, a lower-middle contour point, and
			 * left, right and tip.
			 */
			public Nose_contour_left1 nose_contour_left1;

			public Nose_contour_left2 nose_contour_left2;

			public Nose_contour_left3 nose_contour_left3;

			public Nose_contour_lower_middle nose_contour_lower_middle;

			public Nose_contour_right1 nose_contour_right1;

			public Nose_contour_right2 nose_contour_right2;

			public Nose_contour_right3 nose_contour_right3;

			public Nose_left nose_left;

			public Nose_right nose_right;

			public Nose_tip nose_tip;

			/**
			 * The right-eye and right-eyebrow points mirror the left-side groups field for field,
			 * ten for the eye and eight for the brow.
			 */
			public Right_eye_bottom right_eye_bottom;

			public Right_eye_center right_eye_center;

			public Right_eye_left_corner right_eye_left_corner;

			public Right_eye_lower_left_quarter right_eye_lower_left_quarter;

			public Right_eye_lower_right_quarter right_eye_lower_right_quarter;

			public Right_eye_pupil right_eye_pupil;

			public Right_eye_right_corner right_eye_right_corner;

			public Right_eye_top right_eye_top;

			public Right_eye_upper_left_quarter right_eye_upper_left_quarter;

			public Right_eye_upper_right_quarter right_eye_upper_right_quarter;

			public Right_eyebrow_left_corner right_eyebrow_left_corner;

			public Right_eyebrow_lower_left_quarter right_eyebrow_lower_left_quarter;

			public Right_eyebrow_lower_middle right_eyebrow_lower_middle;

			public Right_eyebrow_lower_right_quarter right_eyebrow_lower_right_quarter;

			public Right_eyebrow_right_corner right_eyebrow_right_corner;

			public Right_eyebrow_upper_left_quarter right_eyebrow_upper_left_quarter;

			public Right_eyebrow_upper_middle right_eyebrow_upper_middle;

			public Right_eyebrow_upper_right_quarter right_eyebrow_upper_right_quarter;

			/**
			 * Point classes follow in an order unrelated to the field list. Each holds primitive
			 * doubles, so an unset point reads as (0.0, 0.0) rather than null, while a point whose
			 * field in Landmark was never assigned is itself null; check the reference before
			 * reading x or y.
			 */
			public class Right_eyebrow_lower_left_quarter {
				/**
				 * y is declared before x in every point class; access is by name, so this order
				 * has no effect when reading.
				 */
				public double y;
				public double x;
			}

			public class Mouth_lower_lip_bottom {
				public double y;
				public double x;
			}

			public class Contour_right9 {
				public double y;
				public double x;
			}

			public class Contour_right8 {
				public double y;
				public double x;
			}

			public class Contour_right7 {
				public double y;
				public double x;
			}

			public class Left_eyebrow_upper_right_quarter {
				public double y;
				public double x;
			}

			public class Mouth_left_corner {
				public double y;
				public double x;
			}

			public class Right_eyebrow_upper_right_quarter {
				public double y;
				public double x;
			}

			public class Right_eye_pupil {
				public double y;
				public double x;
			}

			public class Right_eyebrow_left_corner {
				public double y;
				public double x;
			}

			public class Mouth_lower_lip_left_contour1 {
				public double y;
				public double x;
			}

			public class Mouth_lower_lip_left_contour3 {
				public double y;
				public double x;
			}

			public class Left_eyebrow_upper_middle {
				public double y;
				public double x;
			}

			public class Left_eye_pupil {
				public double y;
				public double x;
			}

			public class Right_eye_center {
				public double y;
				public double x;
			}

			public class Mouth_lower_lip_left_contour2 {
				public double y;
				public double x;
			}

			public class Left_eye_lower_left_quarter {
				public double y;
				public double x;
			}

			public class Right_eyebrow_upper_left_quarter {
				public double y;
				public double x;
			}

			public class Mouth_lower_lip_top {
				public double y;
				public double x;
			}

			public class Right_eye_left_corner {
				public double y;
				public double x;
			}

			public class Nose_tip {
				public double y;
				public double x;
			}

			public class Right_eyebrow_upper_middle {
				public double y;
				public double x;
			}

			public class Right_eyebrow_lower_middle {
				public double y;
				public double x;
			}

			public class Contour_right1 {
				public double y;
				public double x;
			}

			public class Contour_right2 {
				public double y;
				public double x;
			}

			/**
			 * Contour_chin has the same two fields as Contour_left1 to Contour_left9 and
			 * Contour_right1 to Contour_right9, yet none can be stored in another's field, because
			 * each is a distinct type.
			 */
			public class Contour_chin {
				public double y;
				public double x;
			}

			public class Mouth_right_corner {
				public double y;
				public double x;
			}

			public class Contour_right3 {
				public double y;
				public double x;
			}

			public class Contour_left3 {
				public double y;
				public double x;
			}

			public class Right_eye_upper_right_quarter {
				public double y;
				public double x;
			}

			public class Contour_right4 {
				public double y;
				public double x;
			}

			public class Contour_left2 {
				public double y;
				public double x;
			}

			public class Contour_right5 {
				public double y;
				public double x;
			}

			public class Contour_left1 {
				public double y;
				public double x;
			}

			public class Contour_right6 {
				public double y;
				public double x;
			}

			public class Contour_left7 {
				public double y;
				public double x;
			}

			public class Mouth_upper_lip_bottom {
				public double y;
				public double x;
			}

			public class Contour_left6 {
				public double y;
				public double x;
			}

			public class Contour_left5 {
				public double y;
				public double x;
			}

			public class Contour_left4 {
				public double y;
				public double x;
			}

			public class Left_eyebrow_lower_left_quarter {
				public double y;
				public double x;
			}

			public class Left_eye_bottom {
				public double y;
				public double x;
			}

			public class Left_eye_left_corner {
				public double y;
				public double x;
			}

			public class Contour_left9 {
				public double y;
				public double x;
			}

			public class Contour_left8 {
				public double y;
				public double x;
			}

			public class Right_eye_right_corner {
				public double y;
				public double x;
			}

			public class Mouth_upper_lip_top {
				public double y;
				public double x;
			}

			public class Right_eyebrow_right_corner {
				public double y;
				public double x;
			}

			public class Left_eye_right_corner {
				public double y;
				public double x;
			}

			public class Right_eye_top {
				public double y;
				public double x;
			}

			public class Right_eye_lower_left_quarter {
				public double y;
				public double x;
			}

			public class Left_eyebrow_right_corner {
				public double y;
				public double x;
			}

			public class Nose_right {
				public double y;
				public double x;
			}

			public class Mouth_lower_lip_right_contour2 {
				public double y;
				public double x;
			}

			public class Right_eye_lower_right_quarter {
				public double y;
				public double x;
			}

			/**
			 * Left_eye_center and Left_eye_pupil are separate types in separate fields, so a value
			 * set in one is never reflected in the other.
			 */
			public class Left_eye_center {
				public double y;
				public double x;
			}

			public class Mouth_lower_lip_right_contour1 {
				public double y;
				public double x;
			}

			public class Nose_left {
				public double y;
				public double x;
			}

			public class Mouth_lower_lip_right_contour3 {
				public double y;
				public double x;
			}

			public class Left_eye_lower_right_quarter {
				public double y;
				public double x;
			}

			public class Left_eyebrow_left_corner {
				public double y;
				public double x;
			}

			public class Mouth_upper_lip_right_contour3 {
				public double y;
				public double x;
			}

			public class Mouth_upper_lip_right_contour2 {
				public double y;
				public double x;
			}

			public class Mouth_upper_lip_right_contour1 {
				public double y;
				public double x;
			}

			public class Nose_contour_right3 {
				public double y;
				public double x;
			}

			public class Nose_contour_right2 {
				public double y;
				public double x;
			}

			public class Nose_contour_right1 {
				public double y;
				public double x;
			}

			public class Left_eye_upper_right_quarter {
				public double y;
				public double x;
			}

			public class Left_eye_upper_left_quarter {
				public double y;
				public double x;
			}

			public class Left_eyebrow_upper_left_quarter {
				public double y;
				public double x;
			}

			public class Left_eyebrow_lower_right_quarter {
				public double y;
				public double x;
			}

			public class Mouth_upper_lip_left_contour3 {
				public double y;
				public double x;
			}

			public class Right_eyebrow_lower_right_quarter {
				public double y;
				public double x;
			}

			/**
			 * The only nose contour point without a left or right series of its own.
			 */
			public class Nose_contour_lower_middle {
				public double y;
				public double x;
			}

			public class Right_eye_bottom {
				public double y;
				public double x;
			}

			public class Right_eye_upper_left_quarter {
				public double y;
				public double x;
			}

			public class Left_eye_top {
				public double y;
				public double x;
			}

			public class Mouth_upper_lip_left_contour2 {
				public double y;
				public double x;
			}

			public class Mouth_upper_lip_left_contour1 {
				public double y;
				public double x;
			}

			public class Nose_contour_left3 {
				public double y;
				public double x;
			}

			public class Left_eyebrow_lower_middle {
				public double y;
				public double x;
			}

			public class Nose_contour_left2 {
				public double y;
				public double x;
			}

			/**
			 * Last point class; a new landmark needs both a public field in Landmark and a
			 * matching public class here to fit the same pattern.
			 */
			public class Nose_contour_left1 {
				public double y;
				public double x;
			}

		}
	}
}

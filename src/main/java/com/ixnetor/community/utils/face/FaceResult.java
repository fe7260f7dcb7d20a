/*
 * Plain data holder for one face-detection response: image size and identifiers at the top, then a
 * list of faces, each with a bounding box, five facial points and estimated attributes. Every
 * nested class is static and has only public fields, so instances are built and read by direct
 * field access, with no methods or checks.
 */
package com.ixnetor.community.utils.face;

import java.util.List;

public class FaceResult {

	public int img_height;
	public String session_id;
	public String url;
	public int img_width;
	public List<Face> face;
	public String img_id;
	public int response_code;

	public static class Face {

		public Attribute attribute;
		public Position position;
		public String face_id;
		public String tag;

		public static class Position {

			/**
			 * Position and attribute numbers are boxed Double, so an absent value stays null
			 * rather than reading as 0.
			 */
			public Double height;
			public Center center;
			public Eye_right eye_right;
			public Double width;
			public Mouth_left mouth_left;
			public Eye_left eye_left;
			public Nose nose;
			public Mouth_right mouth_right;

			public static class Nose {

				public Double x;
				public Double y;

			}

			public static class Mouth_left {
				public Double x;
				public Double y;

			}

			public static class Eye_right {
				public Double x;
				public Double y;

			}

			public static class Center {
				public Double x;
				public Double y;

			}

			public static class Mouth_right {
				public Double x;
				public Double y;

			}

			public static class Eye_left {
				public Double x;
				public Double y;

			}
		}

		public static class Attribute {

			public Gender gender;
			public Race race;
			public Age age;
			public Smiling smiling;

			public static class Smiling {
				public Double value;

			}

			public static class Gender {
				public Double confidence;
				public String value;

			}

			public static class Age {
				/**
				 * Unlike the Double fields, age values are primitive int and read 0 when never
				 * set.
				 */
				public int value;
				public int range;

			}

			public static class Race {
				public Double confidence;
				public String value;
			}
		}
	}
}

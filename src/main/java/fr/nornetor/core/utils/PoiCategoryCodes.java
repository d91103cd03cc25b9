/*
 * Maps category code strings to a fixed set of constants, each bound to one marker look made of a
 * drawable id and a colour id. Lookups go through fromString, which never returns null, so callers
 * can read getRepresentation() without checks.
 */
package fr.nornetor.core.utils;

import fr.nornetor.core.R;

/**
 * The POI category codes the app knows and how their markers look.
 */
public class PoiCategoryCodes {

	public static enum Code {
		BIKE_SHOP(Representation.SHOP),
		BIKE_REPAIR(Representation.REPAIR),
		BIKE_RENTAL(Representation.RENTAL),
		ACCOMMODATION(Representation.ACCOMMODATION),
		FOOD(Representation.FOOD),
		TOURISM(Representation.TOURISM),
		/**
		 * OTHER is the fallback of fromString and uses the DEFAULT look.
		 */
		OTHER(Representation.DEFAULT);

		/**
		 * A marker look: an icon tinted with a colour.
		 */
		public static enum Representation {
			DEFAULT(R.drawable.ic_poi_default, R.color.primary),
			SHOP(R.drawable.ic_poi_shop, R.color.orange),
			REPAIR(R.drawable.ic_poi_repair, R.color.red),
			RENTAL(R.drawable.ic_poi_rental, R.color.green),
			ACCOMMODATION(R.drawable.ic_poi_accommodation, R.color.colorBlue),
			FOOD(R.drawable.ic_poi_food, R.color.nornetor_red),
			TOURISM(R.drawable.ic_poi_tourism, R.color.nornetor_dark);

			/**
			 * Both fields hold resource ids from R, not loaded drawables or colour values, so
			 * callers resolve them against a context.
			 */
			private final int icon;
			private final int color;

			Representation(int icon, int color) {
				this.icon = icon;
				this.color = color;
			}

			public int getIcon() {
				return icon;
			}

			public int getColor() {
				return color;
			}
		}

		private final Representation representation;

		Code(Representation representation) {
			this.representation = representation;
		}

		public Representation getRepresentation() {
			return representation;
		}

		/**
		 * Case-insensitive lookup. An unknown or null code gives OTHER.
		 */
		public static Code fromString(String code) {
			for (Code value : values()) {
				// The constant name is compared, so "bike_shop" and "BIKE_SHOP" both give
				// BIKE_SHOP; equalsIgnoreCase on null is false, so null falls through to OTHER.
				if (value.name().equalsIgnoreCase(code)) {
					return value;
				}
			}
			return OTHER;
		}
	}
}

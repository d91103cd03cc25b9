/*
 * Stand-in for vtm-jts's org.oscim.layers.vector.geometries.Style (vtm-jts is served only from 0.17.0, which breaks
 * against vtm 0.8.0 core): the line style of a PathLayer, made with its Builder.
 */
package org.oscim.layers.vector.geometries;

import org.oscim.renderer.bucket.TextureItem;

public class Style {

    public final float strokeWidth;
    public final int strokeColor;
    public final int stippleColor;
    public final int stipple;
    public final float stippleWidth;
    public final TextureItem texture;
    public final boolean fixed;
    public final boolean randomOffset;

    private Style(Builder builder) {
        strokeWidth = builder.strokeWidth;
        strokeColor = builder.strokeColor;
        stippleColor = builder.stippleColor;
        stipple = builder.stipple;
        stippleWidth = builder.stippleWidth;
        texture = builder.texture;
        fixed = builder.fixed;
        randomOffset = builder.randomOffset;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Every field of this builder starts at zero, false or null, so a style built with only a
         * stroke colour has a stroke width of 0; vtm-jts's Style.Builder starts from non-zero
         * defaults such as a stroke width of 1.
         */
        private float strokeWidth;
        private int strokeColor;
        private int stippleColor;
        private int stipple;
        private float stippleWidth;
        private TextureItem texture;
        private boolean fixed;
        private boolean randomOffset;

        public Builder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder strokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder stippleColor(int stippleColor) {
            this.stippleColor = stippleColor;
            return this;
        }

        public Builder stipple(int stipple) {
            this.stipple = stipple;
            return this;
        }

        public Builder stippleWidth(float stippleWidth) {
            this.stippleWidth = stippleWidth;
            return this;
        }

        public Builder texture(TextureItem texture) {
            this.texture = texture;
            return this;
        }

        public Builder fixed(boolean fixed) {
            this.fixed = fixed;
            return this;
        }

        public Builder randomOffset(boolean randomOffset) {
            this.randomOffset = randomOffset;
            return this;
        }

        public Style build() {
            return new Style(this);
        }
    }
}

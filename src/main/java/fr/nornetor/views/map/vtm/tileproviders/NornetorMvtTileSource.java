/*
 * Describes a Mapbox Vector Tile source for the VTM map library whose tile decoder is given a
 * filter string. A generic Builder carries that string into the constructor, which stores it.
 * getDataSource then pairs a new TileDecoder built with the filter with this source's HTTP engine.
 * The Builder's defaults set the base URL, the "/{Z}/{X}/{Y}.mvt" path template and the zoom
 * range, and the url(...) constructor overrides only the base URL.
 */
package fr.nornetor.views.map.vtm.tileproviders;

import org.oscim.tiling.ITileDataSource;
import org.oscim.tiling.source.UrlTileDataSource;
import org.oscim.tiling.source.UrlTileSource;
import org.oscim.tiling.source.mvt.TileDecoder;

/**
 * MVT tile source whose decoder is given a filter string.
 */

public class NornetorMvtTileSource extends UrlTileSource {

    public static Builder<?> builder(){
        return new Builder<>();
    }

    private final String decoderFilter;

    protected NornetorMvtTileSource(Builder<?> builder) {
        super(builder);

        // The filter is copied once at construction, so changing the builder afterwards does not
        // affect this source.
        this.decoderFilter = builder.decoderFilter;
    }

    public NornetorMvtTileSource() {
        // Uses only the builder defaults, including the default base URL.
        this(builder());
    }
    public NornetorMvtTileSource(String url) {
        this(builder().url(url));
    }

    @Override
    public ITileDataSource getDataSource() {
        // Each call builds a fresh data source and decoder, both sharing this source's URL
        // settings and HTTP engine.
        return new UrlTileDataSource(this, new TileDecoder(decoderFilter), getHttpEngine());
    }

    public static class Builder<T extends Builder<T>> extends UrlTileSource.Builder<T> {

        private String decoderFilter = "";

        public Builder() {
            // Arguments are the default base URL, the tile path template and the minimum and
            // maximum zoom levels (1 and 17).
            super("http://203.0.113.1:80/all", "/{Z}/{X}/{Y}.mvt", 1,17 );
        }

        @Override
        public NornetorMvtTileSource build() {
            return new NornetorMvtTileSource(this);
        }
    }
}

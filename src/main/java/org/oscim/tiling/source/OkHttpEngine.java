/*
 * Fetches map tiles over HTTP with OkHttp and hands each response body back as a stream.
 * sendRequest fills the stream that read returns, and requestCompleted or close releases it, so
 * each engine handles one tile at a time. When the tile source has a cache, the whole body is
 * buffered in memory, so the same bytes can be parsed through read and written by setCache.
 * Without a cache, the network stream is returned directly. The factory shares one client across
 * all engines it creates.
 */
package org.oscim.tiling.source;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.oscim.core.Tile;
import org.oscim.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An HttpEngine that fetches tiles of a UrlTileSource with OkHttp.
 */
public class OkHttpEngine implements HttpEngine {
    private final static Logger logger = LoggerFactory.getLogger(OkHttpEngine.class);

    private final OkHttpClient client;
    private final UrlTileSource tileSource;

    private InputStream inputStream;

    private byte[] cachedBytes;

    public OkHttpEngine(OkHttpClient client, UrlTileSource urlTileSource) {
        this.client = client;
        this.tileSource = urlTileSource;
    }

    @Override
    public InputStream read() {

        return inputStream;
    }

    @Override
    public void sendRequest(Tile tile) {
        if (tile == null)
            throw new IllegalArgumentException("Tile cannot be null.");

        try {
            URL url = new URL(tileSource.getTileUrl(tile));

            final Request.Builder request = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : tileSource.getRequestHeader().entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }

            Request req = request.build();

            // execute is synchronous, so this blocks the calling thread until the response
            // arrives.
            Response res = client.newCall(req).execute();

            if (tileSource.tileCache != null) {
                // Reading the whole body here keeps cachedBytes available for a later setCache
                // call.
                cachedBytes = res.body().bytes();
                inputStream = new ByteArrayInputStream(cachedBytes);
            } else {
                inputStream = res.body().byteStream();
            }
        } catch (Exception ex) {
            // Failures are logged, not thrown, so callers see the outcome only through what read
            // returns.
            logger.error(ex.getMessage(), ex);
        }
    }

    @Override
    public void close() {
        if (inputStream != null) {
            // The field is cleared before closing so later calls see no stream. The close runs on
            // a new thread so the caller is not blocked.
            final InputStream inputStream = this.inputStream;
            this.inputStream = null;
            new Thread(new Runnable() {
                public void run() {
                    IOUtils.closeQuietly(inputStream);
                }
            }).start();
        }
    }

    @Override
    public void setCache(OutputStream os) {
        if (tileSource.tileCache != null) {
            try {
                // Writes the bytes buffered by the latest sendRequest.
                os.write(cachedBytes);
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    @Override
    public boolean requestCompleted(boolean success) {
        // Returns the success flag unchanged; it only releases the stream.
        IOUtils.closeQuietly(inputStream);
        inputStream = null;
        return success;
    }

    public static class OkHttpFactory implements HttpEngine.Factory {
        private final OkHttpClient client;

        public OkHttpFactory() {
            // One client per factory, reused by every engine it creates.
            client = new OkHttpClient();
        }

        @Override
        public HttpEngine create(UrlTileSource tileSource) {
            return new OkHttpEngine(client, tileSource);
        }
    }
}

/*
 * Holds the media entries of an API answer and copies them field by field into app Media objects,
 * in the same order.
 */
package fr.nornetor.core.common.webservices.payloads;

import fr.nornetor.core.common.Media;
import fr.nornetor.core.common.MediaList;

import java.util.ArrayList;

public class MediaListPayload extends ArrayList<MediaListPayload.MediaPayload> {

    public static class MediaPayload {
        public String type;
        public String title;
        public String url;
    }

    public MediaList toMedias() {
        MediaList medias = new MediaList();
        // An empty payload gives an empty MediaList, and a null entry in the list throws. The
        // strings are shared between payload and model, not copied.
        for (MediaPayload payload : this) {
            Media media = new Media();
            media.type = payload.type;
            media.title = payload.title;
            media.url = payload.url;
            medias.add(media);
        }
        return medias;
    }
}

/*
 * Holds the photo entries of an API answer and copies them field by field into app Photo objects,
 * in the same order.
 */
package fr.nornetor.core.common.webservices.payloads;

import fr.nornetor.core.common.Photo;
import fr.nornetor.core.common.PhotoList;

import java.util.ArrayList;

public class PhotoListPayload extends ArrayList<PhotoListPayload.PhotoPayload> {

    public static class PhotoPayload {
        public String url;
        public String thumbnail;
        public String description;
    }

    public PhotoList toPhotos() {
        PhotoList photos = new PhotoList();
        // An empty payload gives an empty PhotoList, and a null entry in the list throws. The
        // strings are shared between payload and model, not copied.
        for (PhotoPayload payload : this) {
            Photo photo = new Photo();
            photo.url = payload.url;
            photo.thumbnail = payload.thumbnail;
            photo.description = payload.description;
            photos.add(photo);
        }
        return photos;
    }
}

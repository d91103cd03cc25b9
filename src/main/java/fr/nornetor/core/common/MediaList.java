package fr.nornetor.core.common;

import java.util.ArrayList;

/**
 * A list of Media, stored or sent as one value.
 */
public class MediaList extends ArrayList<Media>
{
}

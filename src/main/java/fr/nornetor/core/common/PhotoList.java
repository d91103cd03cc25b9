package fr.nornetor.core.common;

import java.util.ArrayList;

/**
 * A list of Photo, stored or sent as one value.
 */
public class PhotoList extends ArrayList<Photo>
{
}

package fr.nornetor.core.common;

import java.io.Serializable;

/**
 * A photo by its URL, with an optional thumbnail URL and description.
 */
public class Photo implements Serializable
{
    public String url;
    public String thumbnail;
    public String description;

    @Override
    public String toString()
    {
        return "Photo{url='" + url + "', thumbnail='" + thumbnail + "', description='" + description + "'}";
    }
}

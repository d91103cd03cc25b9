package fr.nornetor.core.common;

import java.io.Serializable;

/**
 * A media (video, sound, document...) by its URL.
 */
public class Media implements Serializable
{
    public String type;
    public String title;
    public String url;

    @Override
    public String toString()
    {
        return "Media{type='" + type + "', title='" + title + "', url='" + url + "'}";
    }
}

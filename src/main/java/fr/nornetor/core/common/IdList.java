package fr.nornetor.core.common;

import java.util.ArrayList;

/**
 * A list of Long, stored or sent as one value.
 */
public class IdList extends ArrayList<Long>
{
}

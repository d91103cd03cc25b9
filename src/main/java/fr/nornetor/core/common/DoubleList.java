package fr.nornetor.core.common;

import java.util.ArrayList;

/**
 * A list of Double, stored or sent as one value.
 */
public class DoubleList extends ArrayList<Double>
{
}

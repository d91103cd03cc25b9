package fr.nornetor.core.common;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * A list of DateTime, stored or sent as one value.
 */
public class DateTimeList extends ArrayList<DateTime>
{
}

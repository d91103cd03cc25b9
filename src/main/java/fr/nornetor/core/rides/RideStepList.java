package fr.nornetor.core.rides;

import java.util.ArrayList;

/**
 * The steps of a ride, stored or sent as one value.
 */
public class RideStepList extends ArrayList<RideStep>
{
}

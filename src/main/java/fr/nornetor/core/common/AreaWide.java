package fr.nornetor.core.common;

/**
 * Extent of the area an item covers. Stored by name().
 */
public enum AreaWide
{
    CITY,
    AGGLOMERATION,
    DEPARTMENT,
    REGION;
}

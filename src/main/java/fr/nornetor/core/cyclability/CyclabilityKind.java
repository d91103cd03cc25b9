package fr.nornetor.core.cyclability;

/**
 * What a cyclability rating is about.
 */
public enum CyclabilityKind {
    Street,
    Intersection;
}

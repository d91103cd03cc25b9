package fr.nornetor.core.common;

/**
 * Publication state of user content. Stored by name().
 */
public enum PublicationStatus
{
    DRAFT,
    PENDING,
    PUBLISHED,
    REJECTED;
}
